/*
 * Stores the signed-in user's profile and per-user app data as JSON strings in an ACache store,
 * using fastjson in both directions. Each setter reads the current string for its key, parses it,
 * changes the object or list, and writes the whole value back, so every write replaces the
 * previous value under that key. Keys are a fixed prefix plus ids: "userInfo" for the profile, and
 * "app-duration-alive-", "chat-", "chat-snapshot", "sys-notification" and "comment" for per-user
 * lists. The asset and balance updaters all start from getUserCacheInfo. The chat, comment and
 * system snapshot methods all share one "chat-snapshot" list per user.
 */
package com.solbetor.fist.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.common.collect.Lists;
import com.solbetor.fist.model.SessionMessage;
import com.solbetor.fist.model.Snapshot;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.cache.AppAliveDuration;
import com.solbetor.fist.pojo.dto.AssertDto;
import com.solbetor.fist.pojo.entry.Assert;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.pojo.enums.SnapshotEnum;
import com.solbetor.fist.tools.ACache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Cache memory management
 */
public class CacheManager {

    /**
     * Application context only, so the shared instance does not hold on to whatever Activity first
     * asked for it.
     */
    private Context mContext;

    private static CacheManager mInstance;

    private CacheManager(Context context){
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked lazy creation: only the first caller's context is used, and later calls
     * return the same instance whatever context they pass.
     */
    public static CacheManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized(CacheManager.class) {
                if(mInstance == null) {
                    mInstance = new CacheManager(context);
                }
            }
        }
        return mInstance;
    }

    public void removeUserCache() {
        // Removes the same "userInfo" key as setUserLogout; the other per-user keys stay.
        ACache.get(mContext).remove("userInfo");
    }

    public void clearCache() {
        // Takes no key, unlike removeUserCache, so it is not limited to the profile entry.
        ACache.get(mContext).clear();
    }

    public void setUserInfo(UserCache userCache) {
        // The whole profile is serialized and replaces any earlier one; nothing is merged.
        String userInfoJson = JSON.toJSONString(userCache);
        ACache.get(mContext).put("userInfo", userInfoJson);
    }

    public UserCache getUserCacheInfo() {
        // The methods below that start from this result call into it straight away, so they need
        // setUserInfo to have stored a profile first.
        String userInfoJson = ACache.get(mContext).getAsString("userInfo");
        UserCache userCache = JSON.parseObject(userInfoJson, UserCache.class);
        return userCache;
    }

    /**
     * Keeps a per-user list of daily alive records under "app-duration-alive-<uid>". The latest
     * record's time is compared with date, ignoring case. A match adds alive to that
     * record's duration and bumps its count; otherwise a new record with count 1 is appended.
     * Example: latest record ("d1", 300, 2) and a call with ("d1", 60) gives ("d1", 360, 3).
     */
    public void putAppDurationAlive(String date, long alive, String uid) {
        String aliveKey = "app-duration-alive-" + uid;
        List<AppAliveDuration> originDurationList;
        String durationAlive = ACache.get(mContext).getAsString(aliveKey);
        // A missing key starts a one-entry list in the else branch; a stored string is parsed and
        // only its last record is looked at.
        if(durationAlive != null) {
            originDurationList = JSON.parseArray(durationAlive, AppAliveDuration.class);
            // Only the latest record can be merged. Example: records for d1 then d2 and a call
            // with d1 append a third record for d1 instead of adding to the first.
            if(originDurationList.size() > 0 ) {
                AppAliveDuration model = originDurationList.get(originDurationList.size() - 1);
                if(StringUtils.equalsIgnoreCase(model.getTime(),date)) {
                    model.setDuration(model.getDuration() + alive);
                    model.setAliveCount(model.getAliveCount()+1);
                    ACache.get(mContext).put(aliveKey,JSON.toJSONString(originDurationList));
                    return;
                }else{
                    AppAliveDuration appAliveDuration = new AppAliveDuration();
                    appAliveDuration.setTime(date);
                    appAliveDuration.setAliveCount(1);
                    appAliveDuration.setDuration(alive);
                    originDurationList.add(appAliveDuration);
                    ACache.get(mContext).put(aliveKey,JSON.toJSONString(originDurationList));
                    return;
                }
            }
        }else {
            originDurationList = new ArrayList<>();
            AppAliveDuration appAliveDuration = new AppAliveDuration();
            appAliveDuration.setTime(date);
            appAliveDuration.setAliveCount(1);
            appAliveDuration.setDuration(alive);
            originDurationList.add(appAliveDuration);
            ACache.get(mContext).put(aliveKey,JSON.toJSONString(originDurationList));
            return;
        }
    }

    /**
     * Reads the list written by putAppDurationAlive for the same uid; unlike getCurrentSession it
     * has no empty-list fallback for a missing key.
     */
    public List<AppAliveDuration> getAppDurationAliveList(String uid) {
        String aliveKey = "app-duration-alive-" + uid;
        String durationAlive = ACache.get(mContext).getAsString(aliveKey);
        List<AppAliveDuration> originDurationList = JSON.parseArray(durationAlive, AppAliveDuration.class);
        return originDurationList;
    }

    /**
     * Drops all of this uid's alive records at once.
     */
    public void clearAppAliveDuration(String uid) {
        String aliveKey = "app-duration-alive-" + uid;
        ACache.get(mContext).remove(aliveKey);
    }

    /**
     * Scans the cached profile's investment asset list in order and returns the amount of the
     * first entry whose id matches assertId ignoring case, or 0.0 when none matches. AssertDto
     * entries are read through their Assert type.
     */
    public Double getAssertAmountByAssertId(String assertId) {
        UserCache userCache = getUserCacheInfo();
        List<AssertDto> assertDtos = userCache.getAssertDtoList();
        for(int index=0;index<assertDtos.size();index++) {
            Assert a = assertDtos.get(index);
            if(StringUtils.equalsIgnoreCase(assertId,a.getId())) {
                return a.getAmount();
            }
        }
        return 0.0;
    }

    /**
     * Unlike the lookup above, the loop does not stop at a match, so every entry whose id matches
     * ignoring case gets the new amount. The profile is written back even when nothing matched.
     */
    public void updateAssert(String assertId, Double amount) {
        UserCache userCache = getUserCacheInfo();
        List<AssertDto> assertDtos = userCache.getAssertDtoList();
        for(int index=0;index<assertDtos.size();index++) {
            Assert a = assertDtos.get(index);
            if(StringUtils.equalsIgnoreCase(assertId,a.getId())) {
                a.setAmount(amount);
            }
        }
        // The entries were changed in place, so this hands back the same list before the profile
        // is re-serialized.
        userCache.setAssertDtoList(assertDtos);
        String userInfoJson = JSON.toJSONString(userCache);
        ACache.get(mContext).put("userInfo", userInfoJson);
    }

    /**
     * Read-modify-write of one field: the rest of the profile is kept as parsed from the store.
     * updateBailBalance does the same for the bail field.
     */
    public void updateBalance(Double amount) {
        UserCache userCache = getUserCacheInfo();
        userCache.setBalance(amount);
        String userInfoJson = JSON.toJSONString(userCache);
        ACache.get(mContext).put("userInfo", userInfoJson);
    }

    public void updateBailBalance(Double amount) {
        UserCache userCache = getUserCacheInfo();
        userCache.setBail(amount);
        String userInfoJson = JSON.toJSONString(userCache);
        ACache.get(mContext).put("userInfo", userInfoJson);
    }

    public void setUserLogout() {
        ACache.get(mContext).remove("userInfo");
    }

    public void saveCurrentSession(SessionMessage message) {
        // One list per user, friend and resource id joined with "-"; example: uid u1, friend f2,
        // resource r3 gives "chat-u1-f2-r3".
        String key = "chat-"
                + message.getUid() + "-" + message.getFriendId() + "-" + message.getResId();
        String sessionStr = ACache.get(mContext).getAsString(key);
        List<SessionMessage> sessionList;
        if(sessionStr != null) {
            sessionList = JSON.parseArray(sessionStr,SessionMessage.class);
        } else {
            sessionList = new ArrayList<>();
        }
        // New messages go at the end, so the list is oldest first, and the whole history is
        // re-serialized on each save.
        sessionList.add(message);
        ACache.get(mContext).put(key, JSON.toJSONString(sessionList));
    }

    /**
     * fromId fills the friend slot of the key built in saveCurrentSession, so it must be the same
     * id as the message's friendId. A missing key gives a new empty list.
     */
    public List<SessionMessage> getCurrentSession(String uid,String fromId,String resId) {
        String key = "chat-" + uid + "-" + fromId + "-" + resId;
        String sessionStr = ACache.get(mContext).getAsString(key);
        if(sessionStr != null) {
            return JSON.parseArray(sessionStr,SessionMessage.class);
        }
        return new ArrayList<>();
    }

    public void removeCurrentSession(String uid,String fromId,String resId) {
        String key = "chat-" + uid + "-" + fromId + "-" + resId;
        ACache.get(mContext).remove(key);
    }

    public List<Snapshot> getUserChatSnapshot(String uid) {
        // Prefix and uid are joined with no separator; this one list holds chat, comment and
        // system snapshots alike.
        String key = "chat-snapshot" + uid;
        String snapshotListJson = ACache.get(mContext).getAsString(key);
        if (!StringUtils.isEmpty(snapshotListJson)) {
            return JSON.parseArray(snapshotListJson,Snapshot.class);
        } else {
            return Lists.newArrayList();
        }
    }

    /**
     * The unread total is the sum of count over every snapshot type: counts 2, 0 and 3 give 5. No
     * stored list gives 0.
     */
    public int getUnreadSnapshotCount(String uid) {
        String key = "chat-snapshot" + uid;
        String snapshotListJson = ACache.get(mContext).getAsString(key);
        int unReadCount = 0;
        if (!StringUtils.isEmpty(snapshotListJson)) {
            List<Snapshot> snapshots = JSON.parseArray(snapshotListJson,Snapshot.class);
            for(int si=0;si<snapshots.size();si++) {
                unReadCount += snapshots.get(si).getCount();
            }
        }
        return unReadCount;
    }

    /**
     * Replaces the snapshot with the same fromId by the new one, carrying over its count plus one;
     * a null count restarts at 1. Example: an existing count of 3 gives 4. A read snapshot (an
     * own sent message) adds nothing to the count.
     */
    public void saveCurrentChatSnaphot(Snapshot snapshot) {
        String key = "chat-snapshot" + snapshot.getUserId();
        // An isRead of 1 adds nothing; any other value, null included, counts as one unread.
        int unread = Objects.equals(snapshot.getIsRead(), 1) ? 0 : 1;
        String snapshotListJson = ACache.get(mContext).getAsString(key);
        List<Snapshot> snapshotList;
        // With no stored list, the new snapshot starts the list on its own.
        if (!StringUtils.isEmpty(snapshotListJson)) {
            snapshotList = JSON.parseArray(snapshotListJson,Snapshot.class);
            snapshot.setCount(unread);
            for(int i=0;i<snapshotList.size();i++){
                Snapshot existSnapshot = snapshotList.get(i);
                // A match needs the same snapshot type as well as the same fromId, so one sender
                // can have separate entries per type.
                if(existSnapshot.getFromId() != null
                        && existSnapshot.getFromId().equals(snapshot.getFromId())
                        && Objects.equals(existSnapshot.getSnapshotType(), snapshot.getSnapshotType())) {
                    snapshot.setCount(existSnapshot.getCount() != null ? existSnapshot.getCount()+unread : unread);
                    snapshotList.remove(existSnapshot);
                    break;
                }
                // Runs for each non-matching entry before a match, so the count stays 1 (0 when
                // read) when no fromId matches.
                snapshot.setCount(unread);
            }
        }else{
            snapshotList = Lists.newArrayList();
            snapshot.setCount(unread);
        }

        // Placement is decided after the old entry was removed. With two or more entries the
        // snapshot goes to index 2, leaving the first two in place: [A, B, C] becomes [A, B, new,
        // C]. With 0 or 1 entries it is appended. The system and comment savers insert at 0 and 1.
        if(snapshotList.size() > 1) {
            snapshotList.add(2,snapshot);
        } else {
            snapshotList.add(snapshot);
        }
        ACache.get(mContext).put(key,JSON.toJSONString(snapshotList));
    }

    /**
     * Removes the first entry whose fromId matches, whatever its type, and rewrites the list even
     * when none matched.
     */
    public void removeCurrentChatSnapshot(String uid,String fromId) {
        String key = "chat-snapshot" + uid;
        String snapshotListJson = ACache.get(mContext).getAsString(key);
        if (!StringUtils.isEmpty(snapshotListJson)) {
            List<Snapshot> snapshotList = JSON.parseArray(snapshotListJson,Snapshot.class);
            for(int si=0;si<snapshotList.size();si++) {
                Snapshot snapshot = snapshotList.get(si);
                if(snapshot.getFromId() != null && snapshot.getFromId().equals(fromId)) {
                    snapshotList.remove(snapshot);
                    break;
                }
            }
            ACache.get(mContext).put(key,JSON.toJSONString(snapshotList));
        }
    }

    /**
     * Marks only the first COMMENTS_MSG entry read and zeroes its count. The entry stays in the
     * list, so getUnreadSnapshotCount drops its share.
     */
    public void readCurrentCommentNotification(String uId) {
        String key = "chat-snapshot" + uId;
        String snapshotListJson = ACache.get(mContext).getAsString(key);
        if (!StringUtils.isEmpty(snapshotListJson)) {
            List<Snapshot> snapshotList = JSON.parseArray(snapshotListJson,Snapshot.class);
            for(int si=0;si<snapshotList.size();si++) {
                if(snapshotList.get(si).getSnapshotType() == SnapshotEnum.COMMENTS_MSG.type) {
                    snapshotList.get(si).setIsRead(1);
                    snapshotList.get(si).setCount(0);
                    break;
                }
            }
            ACache.get(mContext).put(key,JSON.toJSONString(snapshotList));
        }
    }

    /**
     * Same as readCurrentCommentNotification, for the first SYSTEM_MSG entry.
     */
    public void readCurrentSystemNotification(String uId) {
        String key = "chat-snapshot" + uId;
        String snapshotListJson = ACache.get(mContext).getAsString(key);
        if (!StringUtils.isEmpty(snapshotListJson)) {
            List<Snapshot> snapshotList = JSON.parseArray(snapshotListJson,Snapshot.class);
            for(int si=0;si<snapshotList.size();si++) {
                if(snapshotList.get(si).getSnapshotType() == SnapshotEnum.SYSTEM_MSG.type) {
                    snapshotList.get(si).setIsRead(1);
                    snapshotList.get(si).setCount(0);
                    break;
                }
            }
            ACache.get(mContext).put(key,JSON.toJSONString(snapshotList));
        }
    }

    /**
     * Only a CHAT_MSG entry whose fromId equals fId is reset; the same sender's entries of other
     * types keep their counts.
     */
    public void readCurrentChatSnapshot(String uId,String fId) {
        String key = "chat-snapshot" + uId;
        String snapshotListJson = ACache.get(mContext).getAsString(key);
        if (!StringUtils.isEmpty(snapshotListJson)) {
            List<Snapshot> snapshotList = JSON.parseArray(snapshotListJson,Snapshot.class);
            for(int si=0;si<snapshotList.size();si++) {
                Snapshot snapshot = snapshotList.get(si);
                if(snapshot.getSnapshotType() == SnapshotEnum.CHAT_MSG.type
                        && snapshot.getFromId().equals(fId)) {
                    snapshotList.get(si).setIsRead(1);
                    snapshotList.get(si).setCount(0);
                    break;
                }
            }
            ACache.get(mContext).put(key,JSON.toJSONString(snapshotList));
        }
    }

    public void saveSystemNotification(Notification notification) {
        // The key is the prefix plus the receiver id, so the notice is appended to the receiver's
        // list, which getSystemNotification reads with the same uid.
        String key = "sys-notification" + notification.getReceiverId();
        String notificationListStr = ACache.get(mContext).getAsString(key);
        List<Notification> notificationList;
        if(!StringUtils.isEmpty(notificationListStr)) {
            notificationList = JSON.parseArray(notificationListStr, Notification.class);
        } else {
            notificationList = Lists.newArrayList();
        }
        notificationList.add(notification);
        ACache.get(mContext).put(key,JSON.toJSONString(notificationList));
    }


    /**
     * The first existing SYSTEM_MSG entry is replaced and its count carried over plus one, so 4
     * becomes 5. A null count or no existing entry gives 1. Unlike chat snapshots, read state is
     * not consulted.
     */
    public void saveSystemNotificationSnapshot(Snapshot snapshot) {
        String key = "chat-snapshot" + snapshot.getUserId();
        String chatSnapshotListStr = ACache.get(mContext).getAsString(key);
        List<Snapshot> chatSnapshotList;
        if(!StringUtils.isEmpty(chatSnapshotListStr)) {
            chatSnapshotList = JSON.parseArray(chatSnapshotListStr, Snapshot.class);
            snapshot.setCount(1);
            for(int i=0;i<chatSnapshotList.size();i++){
                Snapshot s = chatSnapshotList.get(i);
                if(s.getSnapshotType() == SnapshotEnum.SYSTEM_MSG.type){
                    snapshot.setCount(s.getCount() != null ? s.getCount()+1 : 1);
                    chatSnapshotList.remove(s);
                    break;
                }
                snapshot.setCount(1);
            }
        }else{
            chatSnapshotList = Lists.newArrayList();
            snapshot.setCount(1);
        }
        // The system entry always goes to the front of the list.
        chatSnapshotList.add(0, snapshot);
        ACache.get(mContext).put(key,JSON.toJSONString(chatSnapshotList));
    }

    /**
     * Logs the raw stored string, then parses it with no empty-list fallback.
     */
    public List<Notification> getSystemNotification(String uid) {
        String key = "sys-notification" + uid;
        String notificationListStr = ACache.get(mContext).getAsString(key);
        LogUtils.i("notificationListStr===" + notificationListStr);
        return JSON.parseArray(notificationListStr, Notification.class);
    }

    public List<Notification> getCommentsMsg(String uid) {
        // Reads the "comment" list that saveComment fills for the same receiver id, not the
        // snapshot list.
        String key = "comment" + uid;
        String notificationListStr = ACache.get(mContext).getAsString(key);
        LogUtils.i("commentChatSnapshotListStr===" + notificationListStr);
        return JSON.parseArray(notificationListStr, Notification.class);
    }

    public void saveComment(Notification notification) {
        // Appended under the receiver's own key, mirroring saveSystemNotification.
        String key = "comment" + notification.getReceiverId();
        String commentListStr = ACache.get(mContext).getAsString(key);
        List<Notification> notificationList;
        if(!StringUtils.isEmpty(commentListStr)) {
            notificationList = JSON.parseArray(commentListStr, Notification.class);
        } else {
            notificationList = Lists.newArrayList();
        }
        notificationList.add(notification);
        ACache.get(mContext).put(key,JSON.toJSONString(notificationList));
    }

    /**
     * Same replace-and-count rule as saveSystemNotificationSnapshot, but for the first
     * COMMENTS_MSG entry.
     */
    public void saveCommentsSnapshot(Snapshot snapshot) {
        String key = "chat-snapshot" + snapshot.getUserId();
        String chatSnapshotListStr = ACache.get(mContext).getAsString(key);
        List<Snapshot> chatSnapshotList;
        if(!StringUtils.isEmpty(chatSnapshotListStr)) {
            LogUtils.i("chatSnapshotList=====" + chatSnapshotListStr);
            chatSnapshotList = JSON.parseArray(chatSnapshotListStr, Snapshot.class);
            snapshot.setCount(1);
            for(int i=0;i<chatSnapshotList.size();i++){
                Snapshot s = chatSnapshotList.get(i);
                if(s.getSnapshotType() == SnapshotEnum.COMMENTS_MSG.type){
                    snapshot.setCount(s.getCount() != null ? s.getCount()+1 : 1);
                    chatSnapshotList.remove(s);
                    break;
                }
                snapshot.setCount(1);
            }
        }else{
            chatSnapshotList = Lists.newArrayList();
            snapshot.setCount(1);
        }

        // After removal, a non-empty list gets the comment entry at index 1, behind the front
        // entry: [S, C, X] with C the old comment entry becomes [S, new, X]. An empty list just
        // takes it.
        if(chatSnapshotList.size() > 0) {
            chatSnapshotList.add(1, snapshot);
        } else {
            chatSnapshotList.add(snapshot);
        }

        ACache.get(mContext).put(key,JSON.toJSONString(chatSnapshotList));
    }
}
