/*
 * Chain-settable, serializable comment record whose replies list nests CommentsReply objects, so
 * serializing a comment also serializes its replies.
 */
package com.solbetor.fist.pojo.entry;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 评论信息
 **/
@Data
@Accessors(chain = true)
public class CommentsInfo implements Serializable {
    // 序列化ID
    private static final long serialVersionUID = 1L;
    private String id;
    private int type;
    private String ownerId;
    private String fromId;
    private String fromName;
    private String fromAvatar;
    /**
     * Boxed, so a like count can be null, while type defaults to 0.
     */
    private Integer likeNum;
    private String content;
    private Date createTime;
    private Date updateTime;
    private List<CommentsReply> replies;
}
