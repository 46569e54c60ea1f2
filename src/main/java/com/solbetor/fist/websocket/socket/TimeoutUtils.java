/*
 * Handles request timeouts. enqueueTimeout schedules a task that, after the delay, takes the
 * pending callback for a sequence id out of the shared map and fires its onTimeout. timeoutHandle
 * compares a request's attempt count with a limit and reports either that a retry is still allowed
 * or that the limit is exceeded. Whoever removes a map entry first owns it, so once an entry is
 * gone a later timeout does nothing.
 */
package com.solbetor.fist.websocket.socket;

import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.pojo.socket.RequestSocket;
import com.solbetor.fist.websocket.common.CallbackWrapper;
import com.solbetor.fist.websocket.common.ITimeoutCallback;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 处理超时实体RequestSocket类
 */

public class TimeoutUtils {
    public static void timeoutHandle(RequestSocket request, ITimeoutCallback timeoutCallback, int maxTimeoutCount){
        // Overflow needs the count to be strictly above the limit. With a limit of 3, counts 1 to
        // 3 go to timeoutCountWithin and count 4 triggers timeoutCountOverflow.
        if(request.getReqCount() > maxTimeoutCount){
            LogUtils.i("(action:"+request.getAction()+")"+"连续"+maxTimeoutCount+"次请求超时 ");
            timeoutCallback.timeoutCountOverflow();
        }else{
            timeoutCallback.timeoutCountWithin();
            LogUtils.i("(action:"+request.getAction()+")"+"发起第"+request.getReqCount()+"次请求");                    }
    }

    /**
     * 设置超时回调类
     */
    public static ScheduledFuture enqueueTimeout(final long seqId, long timeout, final Map<Long, CallbackWrapper> map , final ScheduledExecutorService scheduledExecutorService) {
        return scheduledExecutorService.schedule(new Runnable(){
            public void run(){
                // Removing the entry instead of reading it makes the timeout fire at most once per
                // sequence id, and not at all if the entry was already taken out.
                final CallbackWrapper callbackWrapper = map.remove(seqId);
                if (callbackWrapper != null) {
                    LogUtils.i("(action:"+callbackWrapper.getAction()+")"+"第"+callbackWrapper.getRequest().getReqCount()+"次请求超时");
                    callbackWrapper.getTempCallback().onTimeout(callbackWrapper.getRequest(),callbackWrapper.getAction());
                }
            }
        }, timeout, TimeUnit.MILLISECONDS);
    }
}
