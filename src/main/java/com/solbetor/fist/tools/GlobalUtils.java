/*
 * Reports whether location is on by checking whether the GPS or network provider is enabled. A
 * missing location service counts as off.
 */
package com.solbetor.fist.tools;

import android.content.Context;
import android.location.LocationManager;

public class GlobalUtils {

    /** Whether GPS or network location is switched on. */
    public static boolean isOpenGps(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
