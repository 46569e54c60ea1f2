/*
 * Serializable chat message record with Lombok-generated accessors, carrying sender and receiver,
 * text or file details, and a creation time.
 */
package com.solbetor.fist.pojo.socket;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class ChatEntryPushSocket implements Serializable {
    private String action;
    private String resId;
    private String msgId;
    private Integer msgType;
    private String senderId;
    private String senderName;
    private String receiverId;
    private String receiverName;
    private String msg;
    private String fileUrl;
    private String fileName;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private long duration;
    private int clientMsgType;
    private Date createTime;
}
