/*
 * Chain-settable, serializable reply record; Lombok builds equals, hashCode and toString from all
 * its instance fields.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 评论回复实体
 **/
@Data
@Accessors(chain = true)
public class CommentsReply implements Serializable {
    // 序列化ID
    private static final long serialVersionUID = 1L;
    private String id;
    private String resId;
    private String commentId;
    private String fromId;
    private String fromName;
    private String fromAvatar;
    /**
     * The to fields mirror the from fields, holding id, name and avatar for a second party.
     */
    private String toId;
    private String toName;
    private String toAvatar;
    private String content;
    private Date createTime;
    private Date updateTime;

}
