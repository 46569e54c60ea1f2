package com.solbetor.fist.tools.camera;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * A content Uri for a file of the app, given through the app's FileProvider.
 */
public class UriPathUtils {
    public static Uri getUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
