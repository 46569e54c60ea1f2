/*
 * Text message body; it carries only the message string.
 */
package com.solbetor.fist.pojo.entry.chat;

import lombok.Data;

@Data
public class TextMsgBody extends MsgBody {
    private String message;
}
