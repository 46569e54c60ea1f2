/*
 * Resource states coded 1 to 6: pass, refuse, expired, cancel, frozen and buy-back in progress,
 * with 0 as OTHER. It has no reverse lookup by code.
 */
package com.solbetor.fist.pojo.enums;

public enum ResStatusEnum {
    PASS(1,"通过"),
    REFUSE(2,"未通过"),
    END(3,"时间到期"),

    CANCEL(4,"取消"),
    FROZEN(5,"冻结"),
    BACK(6,"正在发起回购"),
    OTHER(0,"未定义");



    public Integer type;
    public String content;

    ResStatusEnum(Integer type, String content){
        this.type = type;
        this.content = content;
    }

    public Integer getType() {
        return type;
    }
}
