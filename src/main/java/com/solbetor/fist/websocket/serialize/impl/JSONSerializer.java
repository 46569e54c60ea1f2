/*
 * Serializer that encodes objects to JSON bytes and decodes them with fastjson. It reports
 * SerializerAlgorithm.JSON as its tag, and deserialize builds an instance of the requested class
 * from those bytes.
 */
package com.solbetor.fist.websocket.serialize.impl;

import com.alibaba.fastjson.JSON;
import com.solbetor.fist.websocket.serialize.Serializer;
import com.solbetor.fist.websocket.serialize.SerializerAlgorithm;

public class JSONSerializer implements Serializer {

    @Override
    public byte getSerializerAlgorithm() {
        return SerializerAlgorithm.JSON;
    }

    @Override
    public byte[] serialize(Object object) {
        return JSON.toJSONBytes(object);
    }

    @Override
    public <T> T deserialize(Class<T> clazz, byte[] bytes) {
        return JSON.parseObject(bytes, clazz);
    }
}
