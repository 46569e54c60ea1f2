package com.solbetor.fist.pojo.entry;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 消息实体类
 */
@Data
public class Notification implements Serializable {

    /**
     *  id (消息ID)
     */
    private String id;

    /**
     * type (消息类型) 1：招生预约 2：预约反馈 3：网签办理 4：代还本息 5：同意办理 6：资源过期 7：交易信息 8：管理信息 9：公共消息
     */
    private Integer type;

    /**
     * senderId 发送者id
     */
    private String senderId;

    /**
     * senderName 发送者名称
     */
    private String senderName;
    /**
     * receiverId 接收者ID
     */
    private String receiverId;

    /**
     * 消息内容
     */
    private String content;

    /**
     * signFlag 合同是否签字标志 0 未签，1已签
     */
    private Integer signFlag;

    /**
     * fileUrl (网签合同地址)
     */
    private String fileUrl;

    /**
     * 消息时间
     */
    private Date createTime;

    /**
     * 资源标识
     */
    private String resTitle;

    /**
     * 网签合同编号(同时也是办理单据的编号)
     */
    private String resNum;

    /**
     * 代还本息期数
     */
    private Integer backAmount;

    /**
     * 约定代还款时间
     */
    private Date agreeBackTime;

    /**
     * 约定代还款本息
     */
    private BigDecimal backMoney;

    /**
     * 交易数量
     */
    private Integer transactionAmount;

    /**
     * 交易价格(元)
     */
    private BigDecimal transactionPrice;

    /**
     * 交易日期(yyyyMMdd)
     */
    private Date transactionTime;

    /**
     * 预约投放时间
     */
    private Date appointmentThrowTime;

    /**
     * 预约投放期数
     */
    private Integer appointmentThrowDays;
    /**
     * 预约凭证生成时间
     */
    private Date appointmentPassTime;

    /**
     * 反馈状态 1：已反馈 0：未反馈
     */
    private Integer appointmentStatus;


}
