/*
 * Holds one conversation message: its user, friend, resource and message ids, with text or file
 * content and a timestamp.
 */
package com.solbetor.fist.model;

import java.util.Date;

import lombok.Data;

//会话中的一条消息
@Data
public class SessionMessage {
    private String uid;
    private String friendId;
    private String friendName;
    private String resId;
    private String msgId;
    private Integer msgType;
    private int flag;
    private String msg;
    private String fileUrl;
    private String fileName;
    private Date createTime;
}
