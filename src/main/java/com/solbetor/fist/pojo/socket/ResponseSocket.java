/*
 * Serializable reply envelope for the socket layer, holding an action name, a sequence id, a push
 * flag, a message type and a String payload, with hand-written getters and setters.
 */
package com.solbetor.fist.pojo.socket;

import java.io.Serializable;

public class ResponseSocket implements Serializable {

    private String action ;
    private Long seqId;
    /**
     * The accessors are isPush and setPush, so bean tools see this property as push, not isPush.
     */
    private boolean isPush;
    private String data;

    private  Integer msgType;

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getAction() {
        return action;
    }
    public void setAction(String action) {
        this.action = action;
    }
    public Long getSeqId() {
        return seqId;
    }
    public void setSeqId(Long seqId) {
        this.seqId = seqId;
    }
    public boolean isPush() {
        return isPush;
    }
    public void setPush(boolean push) {
        isPush = push;
    }
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }

}
