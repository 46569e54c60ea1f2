package com.solbetor.fist.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's cache directory: on external storage when it is mounted, else internal.
 */
public class ExternalStorageUtil {

    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}
