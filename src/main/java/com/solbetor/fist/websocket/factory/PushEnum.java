/*
 * Maps the numeric push type codes to message kinds, each with a description.
 */
package com.solbetor.fist.websocket.factory;

public enum PushEnum {

    TEXT_MSG(1,"文本消息"),
    IMAGE_MSG(2,"图片消息"),
    FILE_MSG(3,"文件消息"),
    VOICE_MSG(4,"语音消息"),
    SYSTEM_MSG(5,"系统消息"),
    COMMENT_MSG(6,"评论消息"),
    /**
     * Code 0 also serves as the fallback result of valueOf(int).
     */
    UNKNOWNED(0,"未知");


    private int value;

    private String description;

    PushEnum(int value, String description){
        this.value = value;
        this.description = description;
    }

    public int value(){
        return value;
    }

    public String description(){
        return description;
    }

    /**
     * A linear scan over the constants; a code with no match, for example 7 or -1, yields
     * UNKNOWNED rather than null.
     */
    public static PushEnum valueOf(int value){
        for (PushEnum pe : values()){
            if (pe.value() == value){
                return pe;
            }
        }

        return UNKNOWNED;
    }
}
