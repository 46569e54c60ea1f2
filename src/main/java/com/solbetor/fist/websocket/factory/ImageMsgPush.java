/*
 * Handles an image message push: it parses the JSON into a ChatEntryPushSocket, downloads the
 * image from the server, then updates the session cache and broadcasts, much as FileMsgPush does
 * but with the receive_image_msg action.
 */
package com.solbetor.fist.websocket.factory;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.api.download.DownFileCallback;
import com.solbetor.fist.api.download.DownLoadManager;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.pojo.socket.ChatEntryPushSocket;
import com.solbetor.fist.tools.ChatCacheUtil;
import com.solbetor.fist.tools.UIUtils;
import com.neovisionaries.ws.client.WebSocket;

/**
 * 功能：处理服务器返回的图片消息
 */
public class ImageMsgPush implements IPush {
    @Override
    public void executeAction(WebSocket websocket, String response) {
        final ChatEntryPushSocket pushSocket = JSON.parseObject(response, ChatEntryPushSocket.class);
        // The URL is the fixed download prefix plus the push's file URL field.
        final String downFileUrl = "http://www.chat-host.example:8080/app/file/download/"+pushSocket.getFileUrl();
        DownLoadManager.getInstance().downFile(downFileUrl,new DownFileCallback() {
            @Override
            public void onSuccess(String filePath) {
                LogUtils.i("下载成功，path="+filePath);
                // The receive_image_msg and receive_sync_msg broadcasts go out only when the cache
                // update returns false.
                if (!ChatCacheUtil.updateSessionCacheByReceive(pushSocket,filePath)){
                    BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_image_msg",filePath);
                    BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_sync_msg");
                }
            }

            @Override
            public void onFail(String error) {
                // On failure the error text is shown as a toast, and then the success path runs
                // with the remote URL in place of a local path, so the message is still recorded.
                UIUtils.showToastSafely(error);
                onSuccess(downFileUrl);
            }

            @Override
            public void onProgress(long total, long current) {

            }
        });
    }
}
