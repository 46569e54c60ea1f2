/*
 * Codes 1 to 5 for text, image, file, voice and system messages with Chinese labels. It has no
 * OTHER constant and no lookup by code.
 */
package com.solbetor.fist.pojo.enums;

public enum MsgTypeEnum {
    TEXT_MSG(1,"文本消息"),
    IMAGE_MSG(2,"图片消息"),
    FILE_MSG(3,"文件消息"),
    VOICE_MSG(4,"语音消息"),
    SYSTEM_MSG(5,"系统消息"),;

    public Integer type;
    public String content;

    MsgTypeEnum(Integer type, String content){
        this.type = type;
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

}
