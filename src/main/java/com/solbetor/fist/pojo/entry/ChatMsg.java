package com.solbetor.fist.pojo.entry;

import java.util.Date;

import lombok.Data;

/**
 * A message of the chat history kept by the server.
 */
@Data
public class ChatMsg {
    private Integer msgType;
    private String msg;
    private String fileUrl;
    private String fileName;
    private String senderId;
    private Date createTime;
}
