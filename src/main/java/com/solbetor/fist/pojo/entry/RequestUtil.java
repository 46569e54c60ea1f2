/*
 * Wraps any payload in a raw Request with fixed digest, IP, message id and store values, leaving
 * the timestamp null.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;

public class RequestUtil implements Serializable {
    public static Request getRequest(Object data){
        Request request = new Request();
        request.setDigest("111");
        request.setIpaddress("8888");
        request.setMessageid("9999");
        request.setStore("小米");
        request.setData(data);
        return request;
    }
}
