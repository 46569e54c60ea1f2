/*
 * Describes one reply notification: who replied and who was replied to, with names and avatars,
 * the content, a sign flag, text timestamps and the related resource.
 */
package com.solbetor.fist.pojo.dto;

import com.solbetor.fist.pojo.entry.Res;
import lombok.Data;

@Data
public class NotificationReplyDto {
    private String id;

    /**
     * 关联资源Id
     */
    private String resId;

    /**
     * 来源id
     */
    private String fromId;

    /**
     * 来源名字
     */
    private String fromName;

    /**
     * 来源头像
     */
    private String fromAvatar;

    /**
     * 被回复id
     */
    private String toId;

    /**
     * 被回复名字
     */
    private String toName;

    /**
     * 被回复头像
     */
    private String toAvatar;

    private String createTime;

    private String updateTime;

    /**
     * 标注回复
     */
    private Integer signFlag;

    private String content;

    private transient Integer count;

    /**
     * 关联的资源
     */
    private Res res;
}
