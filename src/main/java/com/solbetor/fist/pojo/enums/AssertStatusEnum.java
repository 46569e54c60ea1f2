/*
 * Maps integer asset status codes 1 to 5 to named states with Chinese labels, and uses 0 as OTHER
 * for anything undefined.
 */
package com.solbetor.fist.pojo.enums;

public enum AssertStatusEnum {
    NORMAL(1,"正常"),//正常
    BY_FREEZE(2,"被冻结"),//被冻结
    APPLY_BACK_BUY(3,"正在申请回购"),//正在申请回购
    ALREADY_BACK_BUY(4,"已经被回购"),//已经被回购
    ALREADY_PUT(5,"已经被投放"),//已经被投放
    OTHER(0,"未定义");



    public Integer type;
    public String content;

    AssertStatusEnum(Integer type, String content){
        this.type = type;
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Overloads the built-in valueOf(String) and scans every constant, comparing its unboxed code.
     * For example, 4 yields ALREADY_BACK_BUY, and an unknown code such as 9 yields OTHER, never
     * null.
     */
    public static AssertStatusEnum valueOf(int assertStatus){
        for (AssertStatusEnum assertStatusEnum:AssertStatusEnum.values()){
            if (assertStatusEnum.getType() == assertStatus){
                return assertStatusEnum;
            }
        }
        return OTHER;
    }
}
