/*
 * Placement states coded 1 to 7, from applying through rejection, confirmation, placing, end,
 * expiry and buy-back application, with 0 as OTHER.
 */
package com.solbetor.fist.pojo.enums;

public enum ThrowStatusEnum {
    APPLYING("正在申请", 1),//正在申请预约
    REJECT_APPLY("拒绝申请预约", 2),//拒绝申请预约
    PASSED_APPLY("确认申请预约", 3),//确认申请预约
    THROWING("正在投放", 4),//正在投放
    THROWING_END("投放结束", 5),//投放结束了
    ALREADY_THROW("已过期", 6),    //已经被投放过了
    BACK("正在申请回购", 7),    //正在申请回购
    OTHER("未定义", 0),;


    String label;
    Integer value;

    /**
     * Takes the label first and the code second, the reverse of the sibling enums, and getValue
     * returns the code.
     */
    ThrowStatusEnum(String label, Integer throwStatus) {
        this.label = label;
        this.value = throwStatus;
    }


    public Integer getValue() {
        return value;
    }
}
