/*
 * Order-entrust kinds: 1 buy, 2 sell, 3 a sell placed by the resource owner, and 0 unknown, each
 * with a Chinese label.
 */
package com.solbetor.fist.pojo.enums;

public enum  EntrustTypeEnum {
    BUY(1,"买"),
    SELL(2,"卖"),
    POSSESSOR_SELL(3,"资源所有者的委托卖"),
    OTHER(0,"未知");



    public Integer type;
    public String content;

    EntrustTypeEnum(Integer type, String content){
        this.type = type;
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Scans every constant for a matching code. For example, 3 gives POSSESSOR_SELL, and an
     * unmatched code falls back to OTHER instead of null.
     */
    public static EntrustTypeEnum valueOf(int entrustType){
        for (EntrustTypeEnum entrustTypeEnum:EntrustTypeEnum.values()){
            if (entrustTypeEnum.getType() == entrustType){
                return entrustTypeEnum;
            }
        }
        return OTHER;
    }

}
