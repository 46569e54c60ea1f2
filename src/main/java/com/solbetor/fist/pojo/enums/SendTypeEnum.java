/*
 * Chooses the side a message is displayed on: 1 right, 2 left, 0 unknown, each with a Chinese
 * description.
 */
package com.solbetor.fist.pojo.enums;

public enum SendTypeEnum {
    RIGHT(1,"右边显示"),
    LEFT(2,"左边显示"),
    UNKNOWNED(0,"未知");

    private int value;
    private String description;
    SendTypeEnum(int value,String description){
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
     * Does a linear scan comparing primitive ints. For example, 2 gives LEFT, and any unmatched
     * value falls back to UNKNOWNED rather than null.
     */
    public static SendTypeEnum valueOf(int value){
        for (SendTypeEnum sendTypeEnum:SendTypeEnum.values()){
            if (sendTypeEnum.value() == value)
                return sendTypeEnum;
        }
        return UNKNOWNED;
    }
}
