/*
 * States of a subscribable date coded 1 to 7: bookable, not bookable, booked, placed, bought back,
 * application pending and buy-back broadcasting, with 0 as OTHER.
 */
package com.solbetor.fist.pojo.enums;

public enum SubscribeDateTypeEnum {
    CAN_APPOINTMENT(1,"可预约的"),
    NO_CAN_APPOINTMENT(2,"不可预约的"),
    ALREADY_APPOINTMENT(3,"已经预约的"),
    ALREADY_THROW(4,"已经投放的"),
    ALREADY_BUY_BACK(5,"已被回购的"),
    BEING_APPLY(6,"正在申请预约"),
    BROADCAST_BUY_BACK(7,"正在广播回购"),
    OTHER(0,"未知");



    public Integer type;
    public String content;

    SubscribeDateTypeEnum(Integer type, String content){
        this.type = type;
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Checks every constant's unboxed code against the argument. For example, 6 returns
     * BEING_APPLY, and a code outside 0 to 7 returns OTHER, never null.
     */
    public static SubscribeDateTypeEnum valueOf(int subscribeDateType){
        for (SubscribeDateTypeEnum subscribeDateTypeEnum:SubscribeDateTypeEnum.values()){
            if (subscribeDateTypeEnum.getType() == subscribeDateType){
                return subscribeDateTypeEnum;
            }
        }
        return OTHER;
    }
}
