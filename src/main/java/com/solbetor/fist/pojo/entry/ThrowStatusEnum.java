/*
 * Placement statuses, each pairing a display label with an integer code.
 */
package com.solbetor.fist.pojo.entry;

import com.solbetor.fist.pojo.enums.DisplayedEnum;
import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum ThrowStatusEnum implements DisplayedEnum {
    /**
     * 投放状态
     */

    APPLYING("正在申请", 1),
    REJECT_APPLY("拒绝申请预约", 2),
    PASSED_APPLY("确认申请预约", 3),
    ALREADY_THROW("已过期", 4),

    OTHER("未定义", 0);

    /**
     * The Lombok constructor takes label then value, matching the field order.
     */
    String label;

    Integer value;

}
