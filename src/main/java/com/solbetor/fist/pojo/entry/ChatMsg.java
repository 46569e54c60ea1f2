package com.solbetor.fist.pojo.entry;

import lombok.Data;

/**
 * One message of the chat history (GET chat/history).
 */
@Data
public class ChatMsg {
    private Integer msgType;
    private String msg;
    private String fileUrl;
    private String fileName;
}
