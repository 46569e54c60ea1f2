/*
 * Stores and reads strings as one UTF-8 file per key in an ACache folder under the app's cache
 * directory. get hands out one shared instance per folder, kept in a static map keyed by the
 * folder path, so every caller locks the same object. Keys become file names with slashes replaced
 * by underscores, so "a/b" and "a_b" share a file. Write errors are only printed, while read
 * errors and absent keys give null.
 */
package com.solbetor.fist.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A small key-value string cache kept as one file per key in the app's cache directory.
 */
public class ACache {

    private static final Map<String, ACache> mInstances = new HashMap<>();
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    /** One instance per cache directory. */
    public static synchronized ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), "ACache");
        ACache cache = mInstances.get(dir.getPath());
        if (cache == null) {
            cache = new ACache(dir);
            mInstances.put(dir.getPath(), cache);
        }
        return cache;
    }

    private File file(String key) {
        return new File(dir, key.replace('/', '_'));
    }

    public synchronized void put(String key, String value) {
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Null when nothing is stored under the key. */
    public synchronized String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        // False when no file exists for the key or the delete fails.
        return file(key).delete();
    }

    public synchronized void clear() {
        // listFiles gives null when the folder is missing or can't be read, and then nothing is
        // removed.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
