package com.solbetor.fist.tools;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;

import java.io.FileNotFoundException;

/**
 * Base64 (no line breaks) of a file's bytes; used for images, files and voice clips alike.
 */
public class Base64Util {

    public static String imageToBase64(String path) throws Exception {
        byte[] bytes = FileIOUtils.readFile2BytesByStream(path);
        if (bytes == null) {
            throw new FileNotFoundException(path);
        }
        return EncodeUtils.base64Encode2String(bytes);
    }
}
