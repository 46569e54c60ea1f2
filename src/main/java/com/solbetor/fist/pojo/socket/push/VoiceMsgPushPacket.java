/*
 * Push packet for a voice message: the base message push fields plus the URL of the voice content.
 */
package com.solbetor.fist.pojo.socket.push;

/**
 * @Title: VoiceMsgPushPacket
 */
public class VoiceMsgPushPacket extends BaseMsgPushPacket {
    private String voiceUrl;

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
