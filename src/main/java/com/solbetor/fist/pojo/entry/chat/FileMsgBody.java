/*
 * File message body: display name, local file path and size.
 */
package com.solbetor.fist.pojo.entry.chat;

import lombok.Data;

@Data
public class FileMsgBody extends MsgBody {
    private String displayName;
    private String localPath;
    private long size;
}
