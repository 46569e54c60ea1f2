/*
 * Sends a "login" request with the given username and password over the shared WebSocketManager,
 * and reports the outcome to the caller's IAuthCallback as an auth status. A cached user record
 * must exist. Without one, no request is sent and the callback gets AUTH_FAIL at once.
 */
package com.solbetor.fist.websocket.socket;

import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.socket.request.LoginEntryRequestSocket;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.websocket.WebSocketManager;
import com.solbetor.fist.websocket.common.IAuthCallback;
import com.solbetor.fist.websocket.common.ICallback;
import com.solbetor.fist.websocket.common.WsStatus;

public class AuthUtils {

    public static void doAuth(final IAuthCallback authCallback, String userName, String userPwd) {
        WebSocketManager webSocketManager = WebSocketManager.getInstance();
        UserCache userCache = CacheManager.getInstance(UIUtils.getContext()).getUserCacheInfo();
        // The cached user is only checked for presence. The credentials come from the arguments,
        // not from the cache.
        if(userCache != null) {
            LoginEntryRequestSocket loginEntryRequestSocket = new LoginEntryRequestSocket();
            loginEntryRequestSocket.setUsername(userName);
            loginEntryRequestSocket.setPassword(userPwd);
            webSocketManager.sendReq("login", loginEntryRequestSocket, new ICallback() {
                @Override
                public void onSuccessd(Object obj) {
                    //鉴权成功
                    authCallback.authSucceedCallback(WsStatus.AUTH_SUCCESS);
                }

                // Every failure reported by sendReq maps to AUTH_FAIL, and the error message is
                // not passed on.
                @Override
                public void onFail(String errMsg) {
                    //鉴权失败
                    authCallback.authFailCallback(WsStatus.AUTH_FAIL);
                }
            });
        }else{
            LogUtils.i("本地没有缓存");
            authCallback.authFailCallback(WsStatus.AUTH_FAIL);
        }
    }
}
