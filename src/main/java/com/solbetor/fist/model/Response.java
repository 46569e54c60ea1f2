package com.solbetor.fist.model;

import lombok.Data;

/**
 * The REST reply: code 200 carries data, any other code a message.
 */
@Data
public class Response<T> {
    private int code;
    private String msg;
    private T data;
}
