package com.solbetor.fist.websocket.serialize;

/**
 * 功能：序列化的算法
 */
public interface SerializerAlgorithm {

    /**
     * json 序列化标识
     */
    byte JSON = 1;
}
