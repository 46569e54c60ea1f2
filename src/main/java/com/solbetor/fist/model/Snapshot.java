/*
 * Carries one snapshot record of a message: its types, related resource, sender, current user,
 * text, read flag, unread count, jump page and creation time, with Lombok-generated accessors and
 * both empty and all-fields constructors.
 */
package com.solbetor.fist.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * The all-fields constructor takes its arguments in field declaration order, so moving a field
 * changes every caller.
 */
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class Snapshot implements Serializable {
    /**
     * 快照类型
     */
    private Integer snapshotType;

    /**
     * 关联类型
     */
    private Integer msgType;

    /**
     * 关联资源id
     */
    private String resId;

    /**
     * 来源id
     */
    private String fromId;

    /**
     * 来源名称
     */
    private String fromName;


    /**
     * 当前用户id
     */
    private String userId;

    /**
     * 当前用户名称
     */
    private String userName;

    /**
     * 消息
     */
    private String msg;

    private Integer isRead;

    /**
     * 未读数
     */
    private Integer count;

    /**
     * 快照跳转页面
     */
    private String homeUrl;

    /**
     * 客户端快照类型
     */
    private Integer clientMsgType;

    /**
     * 创建时间
     */
    private Date createTime;
}
