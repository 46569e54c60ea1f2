/*
 * Holds a user's cached profile, login details and balances, together with the resources they
 * manage and their investments as AssertDto entries; @Data generates accessors, equals, hashCode
 * and toString.
 */
package com.solbetor.fist.model;

import com.solbetor.fist.pojo.dto.AssertDto;
import com.solbetor.fist.pojo.entry.Res;
import lombok.Data;

import java.util.List;

/**
 * The amounts are boxed Double values, so each stays null until set rather than defaulting to
 * zero.
 */
@Data
public class UserCache {
    private String id;

    private String name;

    private String avatar;

    private String username;

    private String password;

    /**
     * 可用余额
     */
    private Double balance;

    /**
     * 冻结余额
     */
    private Double freezeBalance;

    /**
     * 交易保证金
     */
    private Double bail;

    /**
     * 自有资料当前余额
     */
    private Double selfAsserts;

    /**
     * 投资资料当前余额
     */
    private Double investAsserts;

    /**
     * 资料资产总收益
     */
    private Double totalAssertsBalance;

    /**
     * 当前用户所管理的资料列表
     */
    private List<Res> selfIssueList;

    /**
     * 当前用户投资的资料列表
     */
    private List<AssertDto> assertDtoList;
}
