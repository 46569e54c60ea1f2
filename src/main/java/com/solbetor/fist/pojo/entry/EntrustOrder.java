/*
 * Chain-settable, serializable order record; Lombok setters return this, so values can be set in
 * one chained expression.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 表示一个委托单
 **/
@Data
@Accessors(chain = true)
public class EntrustOrder implements Serializable {
    // 序列化ID
    private static final long serialVersionUID = 1L;
    private String id;
    private String resId;
    private String entrustUserId;
    private int entrustType;
    private int entrustTransactionStatus;
    /**
     * Boxed, so amounts and price may be null, while the int type and status fields default to 0.
     */
    private Double amount;
    private Double transactionAmount;
    private Double price;
    private Date createTime;
    private Res res;
}
