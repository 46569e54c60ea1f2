/*
 * Handles a system notification push: on a new thread it parses the JSON into a Notification,
 * stores it with ChatCacheUtil.updateSysNotification and sends receive_sync_msg.
 */
package com.solbetor.fist.websocket.factory;

import com.alibaba.fastjson.JSON;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.tools.ChatCacheUtil;
import com.solbetor.fist.tools.UIUtils;
import com.neovisionaries.ws.client.WebSocket;

/**
 * 功能：处理服务器返回的系统通知
 */
public class NotificationPush implements IPush {
    @Override
    public void executeAction(WebSocket websocket, String response) {
        // The work runs off the caller's thread, so an exception while parsing ends only that
        // thread and never reaches the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Notification notification = JSON.parseObject(response, Notification.class);
                ChatCacheUtil.updateSysNotification(notification);
                BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_sync_msg");
            }
        }).start();

    }
}
