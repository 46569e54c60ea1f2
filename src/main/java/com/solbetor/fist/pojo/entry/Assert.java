/*
 * Holds one buyer's holding of a seller's item: the total and usable amounts, the quantity placed
 * in appointments, the average buy price, a type flag, a status flag and the creation time.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * appointmentAmount is a primitive int, so it reads 0 rather than null when unset, unlike the
 * boxed amount and price fields.
 */
@Data
public class Assert implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * ID不填
     */
    private String id;
    /**
     * 卖方ID
     */
	private String resId;
    /**
     * 买方ID
     */
	private String userId;
    /**
     * 总数
     */
	private Double amount;
    /**
     * 可使用的标的数量
     */
	private Double freezeAmount;
    /**
     * 投放中的数量
     */
	private int appointmentAmount;
    /**
     * 买方买的平均价格
     */
	private Double buyAveragePrice;
    /**
     * 标的类型，1为账面 0后期转入
     */
	private Integer assertType;
    /**
     * 创建时间。
     */
	private Date createTime;
    /**
     * 标的状态，0冻结，1 正常
     */
	private Integer status;
	
}
