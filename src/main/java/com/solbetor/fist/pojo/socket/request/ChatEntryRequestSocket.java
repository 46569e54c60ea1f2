/*
 * Chat entry request with every field of ChatEntryPushSocket plus a home URL, a file as Base64
 * text and that file's extension.
 */
package com.solbetor.fist.pojo.socket.request;

import com.solbetor.fist.pojo.socket.ChatEntryPushSocket;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ChatEntryRequestSocket extends ChatEntryPushSocket {
    private String homeUrl;
    private String fileBase64;
    private String fileExtension;
}
