/*
 * Contract for turning objects into bytes and back, with each implementation identified by an
 * algorithm byte.
 */
package com.solbetor.fist.websocket.serialize;

import com.solbetor.fist.websocket.serialize.impl.JSONSerializer;

public interface Serializer {

    /**
     * The shared default instance, backed by JSONSerializer.
     */
    Serializer DEFAULT = new JSONSerializer();

    /**
     * 序列化算法
     */
    byte getSerializerAlgorithm();



    /**
     * java 对象转换成二进制
     */
    byte[] serialize(Object object);



    /**
     * 二进制转换成 java 对象
     */
    <T> T deserialize(Class<T> clazz, byte[] bytes);
}
