/*
 * Writes an object into a Netty ByteBuf as a framed packet. The frame holds a fixed magic number,
 * then a version byte, the serializer's algorithm byte, a data-type byte, a four-byte length and
 * the serialized bytes. One shared INSTANCE is exposed, and a static map registers the JSON
 * serializer under its algorithm byte.
 */
package com.solbetor.fist.websocket;

import com.solbetor.fist.websocket.serialize.Serializer;
import com.solbetor.fist.websocket.serialize.impl.JSONSerializer;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

/**
 * 定义统一的编解码类
 *
 */
public class PacketCodeC {

    public static final int MAGIC_NUMBER = 0x12345678;

    public static final PacketCodeC INSTANCE = new PacketCodeC();

    /**
     * Lookup from algorithm byte to serializer, filled once when the class loads.
     */
    private static final Map<Byte, Serializer> serializerMap;

    static {
        serializerMap = new HashMap<>();
        Serializer serializer = new JSONSerializer();
        serializerMap.put(serializer.getSerializerAlgorithm(), serializer);

    }

    public void encode(ByteBuf byteBuf, Object packet) {
        //1.自定义协议的包依次为: 魔数、版本号、序列化的算法、数据类型、数据长度、具体的数据
        //2.获取需要发送的对象的字节数组
        byte[] bytes = Serializer.DEFAULT.serialize(packet);
        //3.开头的魔数，用来在第一时间判断接收的数据包是不是合法的自定义协议包
        byteBuf.writeInt(MAGIC_NUMBER);
        //4.依次将对应的字段写入到 ByteBuf 中
        byteBuf.writeByte(9); //版本号
        byteBuf.writeByte(Serializer.DEFAULT.getSerializerAlgorithm());//序列化类型
        byteBuf.writeByte(98); //数据类型
        // The length prefix tells a reader exactly how many payload bytes follow the header.
        byteBuf.writeInt(bytes.length); //具体的数据长度
        byteBuf.writeBytes(bytes);//具体的数据
    }
}
