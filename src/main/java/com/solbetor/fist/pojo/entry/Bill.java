/*
 * Records one cash movement for a user, such as a top-up or withdrawal, with a BigDecimal amount,
 * a payment number, a remark, the user ID and the creation time; @Data generates its accessors.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class Bill implements Serializable {
	/**
	 * 帐单ID
	 */
	private String id;
	/**
	 * 充值 提现
	 */
	private Integer type;
	/**
	 * 金额
	 */
	private BigDecimal cash;
	/**
	 * 备注：若type=2，则remark=支付宝账号-持卡人姓名
	 */
	private String remark;
	/**
	 * 支付单号
	 */
	private String payNum;
	/**
	 * 用户物理ID。若type=0，则表示转出方ID;若type=2，则表示转出人ID
	 */
	private String userId;
	/**
	 * 账单创建时间
	 */
	private Date createTime;
	
}
