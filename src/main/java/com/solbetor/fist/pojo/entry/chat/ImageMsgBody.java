package com.solbetor.fist.pojo.entry.chat;

import lombok.Data;

/**
 * thumbPath is a local file; thumbUrl is a local path for sent images or a remote URL from history.
 */
@Data
public class ImageMsgBody extends MsgBody {
    private String thumbPath;
    private String thumbUrl;
}
