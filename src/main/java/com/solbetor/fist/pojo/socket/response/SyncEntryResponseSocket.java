/*
 * Serializable sync reply bundling two Notification lists and a list of chat push records; Lombok
 * supplies accessors, and unset lists stay null.
 */
package com.solbetor.fist.pojo.socket.response;

import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.pojo.socket.ChatEntryPushSocket;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
public class SyncEntryResponseSocket implements Serializable {
    private List<Notification> commentsInfos;
    private List<Notification> notificationList;
    private List<ChatEntryPushSocket> chatList;


}
