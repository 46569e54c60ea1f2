/*
 * Generic serializable envelope that carries a payload of type T alongside message id, timestamp,
 * digest, store and IP address strings.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;

import lombok.Data;

@Data
public class Request<T> implements Serializable {

    private String messageid;

    /**
     * 时间戳
     */
    private String timestamp;
    /**
     * 签名
     */
    private String digest;

    /**
     *商店
     */
    private String store;

    /**
     * ip地址
     */
    private String ipaddress;

    /**
     * 参数
     */
    private T data;

    public Request(){

    }
    public Request(String messageid, String timestamp, String digest, String store, String ipaddress, T data) {
        this.messageid = messageid;
        this.timestamp = timestamp;
        this.digest = digest;
        this.store = store;
        this.ipaddress = ipaddress;
        this.data = data;
    }


}
