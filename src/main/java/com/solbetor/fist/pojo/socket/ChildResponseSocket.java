/*
 * Socket reply item: status code, message and an untyped data payload.
 */
package com.solbetor.fist.pojo.socket;

import lombok.Data;

import java.io.Serializable;

@Data
public class ChildResponseSocket implements Serializable {
    private int code;
    private String msg;
    private Object data;
}
