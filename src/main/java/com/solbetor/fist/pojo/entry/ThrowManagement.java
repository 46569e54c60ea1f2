/*
 * Tracks one trade request on a resource, linking the order, the issuing and applying users, trade
 * type, status and timestamps; Lombok generates getters, toString, equals and hashCode, while the
 * setters are written out to return the instance so calls can chain.
 */
package com.solbetor.fist.pojo.entry;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

@Getter
@ToString
@EqualsAndHashCode
public class ThrowManagement implements Serializable {
    /**
     * Fixed version id; deserialization matches only while this value is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String resId;
    private String appointmentId;//订单id
    private String issuer;//发起者
    private String applicant;//申请者
    private Integer throwType;//交易类型
    private Date updateTime;//更新时间
    private Date createTime;//创建时间
    private Integer status;//状态

    /**
     * Returns this, e.g. new ThrowManagement().setId(id).setStatus(1); since equals and hashCode
     * cover every field, a set after insertion into a hash collection changes its hash.
     */
    public ThrowManagement setApplicant(String applicant) {
        this.applicant = applicant;
        return this;
    }

    public ThrowManagement setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
        return this;
    }

    public ThrowManagement setCreateTime(Date createTime) {
        this.createTime = createTime;
        return this;
    }

    public ThrowManagement setId(String id) {
        this.id = id;
        return this;
    }

    public ThrowManagement setIssuer(String issuer) {
        this.issuer = issuer;
        return this;
    }

    public ThrowManagement setResId(String resId) {
        this.resId = resId;
        return this;
    }

    public ThrowManagement setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public ThrowManagement setThrowType(Integer throwType) {
        this.throwType = throwType;
        return this;
    }

    public ThrowManagement setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
        return this;
    }
}
