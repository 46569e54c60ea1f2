package com.solbetor.fist.pojo.entry.chat;

/**
 * Carries no numeric code, unlike MsgTypeEnum, which maps message types to integers.
 */
public enum MsgType {

    TEXT,//文本
    AUDIO,//语音
    VIDEO,//视频
    IMAGE,//图片


    FILE,//文件
    LOCATION//位置
}
