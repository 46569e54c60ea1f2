/*
 * Carries a user's asset summary by extending User with three BigDecimal amounts and two asset
 * lists, all plain fields read and written through getters and setters, with no calculation inside
 * the class.
 */
package com.solbetor.fist.pojo.dto;

import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.User;

import java.math.BigDecimal;
import java.util.List;

/**
 * 用户资产
 */
public class UserAssertDto extends User{
    private BigDecimal selfAsserts;//自购资产
    private BigDecimal investAsserts;//投资资产
    /**
     * No method here derives this from selfAsserts and investAsserts; the getter returns exactly
     * what the caller last set, or null if it was never set.
     */
    private BigDecimal totalAssertsBalance;//资产总余额
    private List<Res> selfAssertsList;//自购资产列表
    /**
     * Holds AssertDto items, while selfAssertsList holds Res entities.
     */
    private List<AssertDto> investmentAssertList;//投资资产列表

    public BigDecimal getSelfAsserts() {
        return selfAsserts;
    }

    public void setSelfAsserts(BigDecimal selfAsserts) {
        this.selfAsserts = selfAsserts;
    }

    public BigDecimal getInvestAsserts() {
        return investAsserts;
    }

    public void setInvestAsserts(BigDecimal investAsserts) {
        this.investAsserts = investAsserts;
    }

    public BigDecimal getTotalAssertsBalance() {
        return totalAssertsBalance;
    }

    public void setTotalAssertsBalance(BigDecimal totalAssertsBalance) {
        this.totalAssertsBalance = totalAssertsBalance;
    }

    public List<Res> getSelfAssertsList() {
        return selfAssertsList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through the getter.
     */
    public void setSelfAssertsList(List<Res> selfAssertsList) {
        this.selfAssertsList = selfAssertsList;
    }

    public List<AssertDto> getInvestmentAssertList() {
        return investmentAssertList;
    }

    public void setInvestmentAssertList(List<AssertDto> investmentAssertList) {
        this.investmentAssertList = investmentAssertList;
    }
}
