/*
 * A singleton registry that maps PushEnum codes to handlers, filled once in a static block and
 * read through creator.
 */
package com.solbetor.fist.websocket.factory;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：处理服务端返回的消息工厂
 */
public class PushFactory {

    private static PushFactory factory = new PushFactory();

    private static Map<Integer, IPush> pushMap = new HashMap<>();

    static {
        // Each code holds one handler instance that is reused for every push of that type; code 5
        // (SYSTEM_MSG) goes to NotificationPush, and SystemPush is not registered.
        pushMap.put(PushEnum.TEXT_MSG.value(),new TextMsgPush());
        pushMap.put(PushEnum.IMAGE_MSG.value(),new ImageMsgPush());
        pushMap.put(PushEnum.FILE_MSG.value(),new FileMsgPush());
        pushMap.put(PushEnum.VOICE_MSG.value(),new VoiceMsgPush());
        pushMap.put(PushEnum.SYSTEM_MSG.value(),new NotificationPush());
        pushMap.put(PushEnum.COMMENT_MSG.value(),new CommentPush());
    }

    private PushFactory(){

    }

    /**
     * Returns null for a code with no entry, such as 0 (UNKNOWNED) or 7, so the result needs a
     * null check before executeAction is called.
     */
    public IPush creator(Integer cmd){
        return pushMap.get(cmd);
    }

    public static PushFactory getInstance(){
        return factory;
    }



}
