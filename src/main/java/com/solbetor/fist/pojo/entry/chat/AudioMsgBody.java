/*
 * Voice message body: the recording's local file, its remote address and its length.
 */
package com.solbetor.fist.pojo.entry.chat;

import lombok.Data;

/**
 * duration is in seconds.
 */
@Data
public class AudioMsgBody extends MsgBody {
    private String localPath;
    private String remoteUrl;
    private long duration;
}
