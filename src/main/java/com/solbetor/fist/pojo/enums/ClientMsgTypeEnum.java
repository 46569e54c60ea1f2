/*
 * Client message kinds: 1 is a customer consultation and 0 is OTHER, each with a Chinese label.
 */
package com.solbetor.fist.pojo.enums;

public enum ClientMsgTypeEnum {
    CONSULT(1,"客户咨询"),//客户咨询
    OTHER(0,"未定义");



    public Integer type;
    public String content;

    ClientMsgTypeEnum(Integer type, String content){
        this.type = type;
        this.content = content;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Compares each constant's unboxed code with the argument, so 1 gives CONSULT and any other
     * value, including 0, gives OTHER.
     */
    public static ClientMsgTypeEnum valueOf(int clientMsgType){
        for (ClientMsgTypeEnum clientMsgTypeEnum:ClientMsgTypeEnum.values()){
            if (clientMsgTypeEnum.getType() == clientMsgType){
                return clientMsgTypeEnum;
            }
        }
        return OTHER;
    }
}
