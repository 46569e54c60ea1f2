/*
 * Generic callback reporting one event as an integer status, a message and a typed result.
 */
package com.solbetor.fist.service;

/**
 * 简单包装的回调接口
 */
public interface Callback<T> {

    void onEvent(int status, String msg, T t);

}
