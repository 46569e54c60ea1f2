package com.solbetor.fist.pojo.dto;

import com.solbetor.fist.pojo.entry.Assert;

import lombok.Data;

/**
 * A user's asset in one resource and the balance left, after a buy or a sell.
 */
@Data
public class AssertBalanceDto {
    private Assert anAssert;
    private Double balance;
}
