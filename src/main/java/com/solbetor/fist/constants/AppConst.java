package com.solbetor.fist.constants;

import com.solbetor.fist.api.ApiRetrofit;

/**
 * Addresses of the files the REST server keeps.
 */
public class AppConst {

    /** A resource's picture, by the resource id and the file name in its urls. */
    public static String getResUrl(String resId, String fileName) {
        return ApiRetrofit.getInstance().BASE_SERVER_URL + "oss/file/download?dir=res/" + resId + "&fileName=" + fileName;
    }
}
