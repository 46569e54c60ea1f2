/*
 * Wraps a string in an OkHttp request body typed text/plain, for use as a plain multipart form
 * value.
 */
package com.solbetor.fist.tools;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtil {

    /** A plain-text multipart value. */
    public static RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }
}
