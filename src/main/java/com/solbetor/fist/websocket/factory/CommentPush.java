/*
 * Handles a comment push: on a new thread it logs the raw JSON, parses it into a Notification,
 * stores it with ChatCacheUtil.updateCommentNotification and then sends the receive_sync_msg
 * broadcast.
 */
package com.solbetor.fist.websocket.factory;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.tools.ChatCacheUtil;
import com.solbetor.fist.tools.UIUtils;
import com.neovisionaries.ws.client.WebSocket;

/**
 * 功能：处理服务器返回的评论信息
 */
public class CommentPush implements IPush {
    @Override
    public void executeAction(WebSocket websocket, String response) {
        // Parsing and the cache write run on a fresh thread, so the caller returns at once and
        // successive pushes are not kept in order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("获取到的评论信息======"+response);
                Notification notification = JSON.parseObject(response,Notification.class);
                ChatCacheUtil.updateCommentNotification(notification);
                BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_sync_msg");
            }
        }).start();

    }
}
