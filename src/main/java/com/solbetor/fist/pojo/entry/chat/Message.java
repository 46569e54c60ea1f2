package com.solbetor.fist.pojo.entry.chat;

import lombok.Data;

/**
 * One row of the chat list. senderId and targetId hold ChatActivity's side markers.
 */
@Data
public class Message {
    private String uuid;
    private String senderId;
    private String targetId;
    private long sentTime;
    private MsgSendStatus sentStatus;
    private MsgType msgType;
    private MsgBody body;
}
