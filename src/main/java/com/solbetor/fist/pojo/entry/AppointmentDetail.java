/*
 * Carries the details of one appointment request for display: the applicant with their portrait
 * and credit, the item and its seller, total and remaining quantity, day limits, start and end
 * dates as strings, current and cost prices, and a list of fee strings.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AppointmentDetail implements Serializable {
    /**
     * 申请人
     */
    private String applicant;
    /**
     * 试压ID
     */
    private String resId;
    /**
     * 肖像图
     */
    private String faceUrl;
    /**
     * 申请人信用
     */
    private Integer credit;
    /**
     * 标的名称
     */
    private String name;
    /**
     * 卖方
     */
    private String resUserId;
    /**
     * 卖方姓名
     */
    private String resUserName;
    /**
     * 标的总数量
     */
    private Integer total;
    /**
     * 剩余量
     */
    private Integer remain;
    /**
     * 最小投放天数
     */
    private Integer minThrowDays;
    /**
     * 可用天数
     */

    private Integer canUseDays;
    /**
     * 开始日期
     */
    private String startTime;
    /**
     * 结束日期
     */
    private String endTime;
    /**
     * 当前价格
     */
    private Double currentPrice;
    /**
     * 成本价
     */
    private Double averagePrice;
    /**
     * 八项费
     */
    private List<String> sales;
}
