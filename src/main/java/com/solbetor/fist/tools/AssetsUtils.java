/*
 * Reads a whole asset into a String by copying 4 KB chunks into memory and decoding them as UTF-8.
 * An asset that can't be opened or read throws IOException.
 */
package com.solbetor.fist.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {

    /** The text of an asset file (UTF-8). */
    public static String getAssets(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
