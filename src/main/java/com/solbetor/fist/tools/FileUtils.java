package com.solbetor.fist.tools;

/**
 * File name, extension and size of a path; hands on to utilcode's FileUtils.
 */
public class FileUtils {

    public static String getFileName(String path) {
        return com.blankj.utilcode.util.FileUtils.getFileName(path);
    }

    public static String getFileExtension(String path) {
        return com.blankj.utilcode.util.FileUtils.getFileExtension(path);
    }

    public static long getFileLength(String path) {
        return com.blankj.utilcode.util.FileUtils.getFileLength(path);
    }
}
