/*
 * Records one matched trade: resource, amount and price, buyer and seller with each side's entrust
 * id, a type code and creation time.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;
import java.util.Date;
import lombok.Data;

@Data
public class TransactionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String resId;
    private Double amount;
    private Double price;
    private String buyerId;
    private String sellerId;
    private Integer type;
    private String buyerEntrustId;
    private String sellerEntrustId;

    private Date createTime;

}
