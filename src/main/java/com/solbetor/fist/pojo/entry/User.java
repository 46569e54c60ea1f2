/*
 * Holds one user account: credentials with salt, profile and contact data, partner linkage through
 * parent id and percentage, and balances with bail and frozen amounts.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Chained accessors make each setter return this, so setters can be strung together in one
 * expression.
 */
@Data
@Accessors(chain = true)
@ToString
public class User implements Serializable {
    private String id;

    private String username;

    private String password;

    private String salt;

    private String avatar;

    private String faceImage;

    private String faceImageBig;

    private String nickname;

    private Integer parterType;

    private String parentId;

    private Double percentage;

    private Integer city;

    private Integer state;

    private Date updateTime;

    private Date createTime;

    private Date lastLoginTime;

    private String email;

    private String mobile;

    private Integer ssex;

    private String description;

    private Integer deptId;

    /**
     * Money fields use BigDecimal for exact decimal amounts, unlike the Double percentage.
     */
    private BigDecimal balance;

    private BigDecimal bail;

    private BigDecimal freezeBail;

    private BigDecimal freezeBalance;

    private String adminUserId;

    private String captcha;

    private Date captchaUpdateTime;

}
