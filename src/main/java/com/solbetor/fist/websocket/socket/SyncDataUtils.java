/*
 * Pulls missed data for the cached user with a "sync" request. It stores the returned system
 * notifications, comment notifications and chat messages through ChatCacheUtil, then acknowledges
 * with "sync_success" once every chat message is stored. A chat message that has a file reference
 * is stored only when its download succeeds or fails, so completion is tracked with a counter
 * shared across the download callbacks. After acknowledging, placeholder snapshots are created for
 * the system and comment types if the user has none. A "receive_sync_msg" broadcast follows each
 * stored message so listeners can refresh.
 */
package com.solbetor.fist.websocket.socket;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.api.download.DownFileCallback;
import com.solbetor.fist.api.download.DownLoadManager;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.Snapshot;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.pojo.enums.SnapshotEnum;
import com.solbetor.fist.pojo.socket.ChatEntryPushSocket;
import com.solbetor.fist.pojo.socket.request.SyncEntryRequestSocket;
import com.solbetor.fist.pojo.socket.request.SyncSuccessEntryRequestSocket;
import com.solbetor.fist.pojo.socket.response.SyncEntryResponseSocket;
import com.solbetor.fist.tools.ChatCacheUtil;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.websocket.WebSocketManager;
import com.solbetor.fist.websocket.common.ICallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 同步类
 */
public class SyncDataUtils {

    /**
     * 请求同步数据
     */
    public static void delaySyncData(){
        WebSocketManager webSocketManager = WebSocketManager.getInstance();
        UserCache userCache = CacheManager.getInstance(UIUtils.getContext()).getUserCacheInfo();
        // With no cached user or no user id, nothing is sent and no callback fires.
        if(userCache != null && userCache.getId() != null){
            SyncEntryRequestSocket syncEntryRequestSocket = new SyncEntryRequestSocket();
            syncEntryRequestSocket.setUserId(userCache.getId());
            webSocketManager.sendReq("sync", syncEntryRequestSocket, new ICallback() {
                @Override
                public void onSuccessd(Object obj) {
                    // The reply arrives as a generic object, so it is turned into a JSON string
                    // and parsed back to bind it to SyncEntryResponseSocket.
                    SyncEntryResponseSocket syncEntryResponseSocket = JSON.parseObject(JSON.toJSONString(obj), SyncEntryResponseSocket.class);
                    List<Notification> notificationList = syncEntryResponseSocket.getNotificationList();
                    List<Notification> commentsInfos = syncEntryResponseSocket.getCommentsInfos();
                    // Notifications and comments are stored right here, before any chat message,
                    // so they are already cached when the acknowledgement goes out.
                    if(notificationList != null && notificationList.size() > 0){
                        for (int i = 0; i < notificationList.size(); i++) {
                            ChatCacheUtil.updateSysNotification(notificationList.get(i));
                        }
                    }
                    if(commentsInfos != null && commentsInfos.size() > 0){
                        for (int i = 0; i < commentsInfos.size(); i++) {
                            ChatCacheUtil.updateCommentNotification(commentsInfos.get(i));
                        }
                    }
                    List<ChatEntryPushSocket> chatList = syncEntryResponseSocket.getChatList();
                    if(chatList != null && chatList.size() > 0){
                        //每条会话存好后才通知同步成功
                        final AtomicInteger unstored = new AtomicInteger(chatList.size());
                        for (final ChatEntryPushSocket chatEntryPushSocket : chatList) {
                            if(chatEntryPushSocket.getFileUrl() != null){
                                // The download address is a fixed server prefix followed by the
                                // message's fileUrl.
                                final String downloadUrl = "http://www.app-server.example:8080/fist-app/file/download/"+chatEntryPushSocket.getFileUrl();
                                DownLoadManager.getInstance().downFile(downloadUrl, new DownFileCallback() {
                                    @Override
                                    public void onSuccess(String path) {
                                        LogUtils.i("下载成功，path="+path);
                                        // The message is cached with the local path the downloader
                                        // returned.
                                        ChatCacheUtil.updateSessionCacheByReceive(chatEntryPushSocket,path);
                                        BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_sync_msg");
                                        if(unstored.decrementAndGet() == 0) delaySyncDataSuccess();
                                    }
                                    @Override
                                    public void onProgress(long progress, long total) {

                                    }

                                    @Override
                                    public void onFail(String errMsg) {
                                        // A failed download still stores the message, with the
                                        // remote address in place of a local path, so it still
                                        // counts toward completion.
                                        ChatCacheUtil.updateSessionCacheByReceive(chatEntryPushSocket,downloadUrl);
                                        BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_sync_msg");
                                        if(unstored.decrementAndGet() == 0) delaySyncDataSuccess();
                                    }
                                });
                            }else{
                                // A message without a file is stored with a null path and counted
                                // at once.
                                ChatCacheUtil.updateSessionCacheByReceive(chatEntryPushSocket,null);
                                BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_sync_msg");
                                if(unstored.decrementAndGet() == 0) delaySyncDataSuccess();
                            }
                        }
                    }else{
                        //同步成功
                        delaySyncDataSuccess();
                        // With no chat messages, the acknowledgement is sent immediately and a
                        // single broadcast follows.
                        BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_sync_msg");
                    }
                }

                // A failed sync request leaves everything as it was: nothing is stored,
                // acknowledged or broadcast.
                @Override
                public void onFail(String errMsg) {

                }
            });
        }
    }

    /**
     * Sends "sync_success" for the cached user and, without waiting for the reply, makes sure a
     * system-message snapshot and a comments snapshot exist, saving placeholders where they are
     * missing. It returns early when no user is cached.
     */
    public static  void delaySyncDataSuccess(){
        WebSocketManager webSocketManager = WebSocketManager.getInstance();
        CacheManager cacheManager = CacheManager.getInstance(UIUtils.getContext());
        UserCache userCache = cacheManager.getUserCacheInfo();
        if(userCache == null){
            return;
        }
        SyncSuccessEntryRequestSocket syncSuccessEntryRequestSocket = new SyncSuccessEntryRequestSocket();
        syncSuccessEntryRequestSocket.setUserId(userCache.getId());
        webSocketManager.sendReq("sync_success", syncSuccessEntryRequestSocket, new ICallback() {
            // A toast is shown only when the server confirms the acknowledgement.
            @Override
            public void onSuccessd(Object obj) {
               //通知服务端同步成功
                UIUtils.showToastSafely("同步成功");
            }

            @Override
            public void onFail(String errMsg) {

            }
        });

        if(userCache != null){
            // A placeholder is added only when no snapshot of that type exists, so repeated syncs
            // neither duplicate it nor replace a real one.
            Snapshot systemNotification = findSnapshot(cacheManager, userCache.getId(), SnapshotEnum.SYSTEM_MSG.type);
            if(systemNotification == null){
                Snapshot snapshot = new Snapshot();
                snapshot.setUserId(userCache.getId());
                snapshot.setSnapshotType(SnapshotEnum.SYSTEM_MSG.type);
                snapshot.setMsg("暂没有通知信息");
                cacheManager.saveSystemNotificationSnapshot(snapshot);
            }
            Snapshot commentsMsg = findSnapshot(cacheManager, userCache.getId(), SnapshotEnum.COMMENTS_MSG.type);
            if(commentsMsg == null){
                Snapshot snapshot = new Snapshot();
                snapshot.setUserId(userCache.getId());
                snapshot.setSnapshotType(SnapshotEnum.COMMENTS_MSG.type);
                snapshot.setMsg("暂没有评论信息");
                cacheManager.saveCommentsSnapshot(snapshot);
            }
        }
    }

    /**
     * 会话快照列表中该类型的快照, 没有时为null
     */
    private static Snapshot findSnapshot(CacheManager cacheManager, String uid, Integer snapshotType) {
        // Returns the first snapshot in the user's list whose type matches, so list order decides
        // which one wins when there are duplicates.
        List<Snapshot> snapshots = cacheManager.getUserChatSnapshot(uid);
        for (Snapshot snapshot : snapshots) {
            // equals is called on the argument, so a snapshot with a null type simply does not
            // match.
            if (snapshotType.equals(snapshot.getSnapshotType())) {
                return snapshot;
            }
        }
        return null;
    }
}
