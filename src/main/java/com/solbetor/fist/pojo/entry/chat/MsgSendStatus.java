package com.solbetor.fist.pojo.entry.chat;

/**
 * States carry no numeric code; the name and the declaration order identify each one.
 */
public enum  MsgSendStatus {
    DEFAULT,//初始化
    SENDING,//发送中
    FAILED,//发送失败
    SENT//发送成功
}
