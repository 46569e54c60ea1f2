/*
 * Lists the appointment states, each holding a display label and an integer code: codes 1 to 5 are
 * the named states, and OTHER uses 0 for an undefined state.
 */
package com.solbetor.fist.pojo.entry;

import com.solbetor.fist.pojo.enums.DisplayedEnum;

public enum AppointmentStatusEnum implements DisplayedEnum {
    APPLYING("正在申请",1),
    PASSED("申请通过",2),
    REJECT("申请失败",3),
    THROWING("正在投放中",4),
    THROW_END("投放结束",5),
    //未定义
    OTHER("未定义",0);
    AppointmentStatusEnum(String _info, Integer _value) {
        this.label = _info;
        this.value = _value;
    }
    String label;
    Integer value;
}
