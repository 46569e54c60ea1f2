/*
 * Turns notifications and chat socket payloads into cache records and writes them through the
 * CacheManager singleton. A Snapshot is the summary entry for a conversation or notification list,
 * and a SessionMessage is one message inside a chat. Every method is static and synchronized on
 * the class, so two calls never interleave their reads and writes of the cache. The receive path
 * reports whether the message was already cached, so callers can skip handling it again.
 */
package com.solbetor.fist.tools;

import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.SessionMessage;
import com.solbetor.fist.model.Snapshot;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.pojo.enums.SendTypeEnum;
import com.solbetor.fist.pojo.enums.SnapshotEnum;
import com.solbetor.fist.pojo.socket.ChatEntryPushSocket;
import com.solbetor.fist.pojo.socket.request.ChatEntryRequestSocket;

import java.util.Date;
import java.util.List;

public class ChatCacheUtil {

	/**
	 * Stored as an unread system entry stamped with the device's current time. Unlike the comment
	 * path, no sender name is copied.
	 */
	public synchronized static void updateSysNotification(Notification notification) {
		CacheManager cacheManager = CacheManager.getInstance(UIUtils.getContext());
		Snapshot snapshot = new Snapshot();
		snapshot.setMsgType(SnapshotEnum.SYSTEM_MSG.type);
		snapshot.setFromId(notification.getSenderId());
		snapshot.setIsRead(0);
		snapshot.setMsg(notification.getContent());
		snapshot.setUserId(notification.getReceiverId());
		snapshot.setSnapshotType(SnapshotEnum.SYSTEM_MSG.type);
		snapshot.setCreateTime(new Date());
		cacheManager.saveSystemNotificationSnapshot(snapshot);
	}

	/**
	 * Same shape as the system entry but with the sender name, saved through the comments snapshot
	 * store.
	 */
	public synchronized static void updateCommentNotification(Notification notification) {
		CacheManager cacheManager = CacheManager.getInstance(UIUtils.getContext());
		Snapshot snapshot = new Snapshot();
		snapshot.setMsgType(SnapshotEnum.COMMENTS_MSG.type);
		snapshot.setFromId(notification.getSenderId());
		snapshot.setFromName(notification.getSenderName());
		snapshot.setIsRead(0);
		snapshot.setMsg(notification.getContent());
		snapshot.setUserId(notification.getReceiverId());
		snapshot.setSnapshotType(SnapshotEnum.COMMENTS_MSG.type);
		snapshot.setCreateTime(new Date());
		cacheManager.saveCommentsSnapshot(snapshot);
	}

	/**
	 * Returns true and writes nothing when a message with the same id, compared ignoring case, is
	 * already in the session for this receiver, sender and resource. Otherwise it saves both
	 * records and returns false. The path argument becomes the stored message's file URL.
	 */
	public synchronized static boolean updateSessionCacheByReceive(ChatEntryPushSocket socket, String path) {
		CacheManager cacheManager = CacheManager.getInstance(UIUtils.getContext());
		List<SessionMessage> currentSession = cacheManager.getCurrentSession(socket.getReceiverId(),
				socket.getSenderId(), socket.getResId());

		for(int i=0;i<currentSession.size();i++){
			if(com.blankj.utilcode.util.StringUtils.equalsIgnoreCase(currentSession.get(i).getMsgId(),socket.getMsgId())){
				return true;
			}
		}

		Snapshot snapshot = new Snapshot();
		snapshot.setResId(socket.getResId());
		snapshot.setMsgType(socket.getMsgType());
		snapshot.setFromId(socket.getSenderId());
		snapshot.setFromName(socket.getSenderName());
		snapshot.setIsRead(0);
		snapshot.setMsg(socket.getMsg());
		snapshot.setUserId(socket.getReceiverId());
		snapshot.setSnapshotType(SnapshotEnum.CHAT_MSG.type);
		snapshot.setClientMsgType(socket.getClientMsgType());
		snapshot.setCreateTime(socket.getCreateTime());

		// LEFT marks an incoming message: the friend is the sender and the owning user is the
		// receiver.
		SessionMessage sessionMessage = new SessionMessage();
		sessionMessage.setResId(socket.getResId());
		sessionMessage.setMsgType(socket.getMsgType());
		sessionMessage.setFlag(SendTypeEnum.LEFT.value());
		sessionMessage.setFriendId(socket.getSenderId());
		sessionMessage.setFriendName(socket.getSenderName());
		sessionMessage.setUid(socket.getReceiverId());
		sessionMessage.setMsgId(socket.getMsgId());
		sessionMessage.setMsg(socket.getMsg());
		sessionMessage.setFileUrl(path);
		sessionMessage.setFileName(socket.getFileName());
		sessionMessage.setCreateTime(socket.getCreateTime());

		cacheManager.saveCurrentChatSnaphot(snapshot);
		cacheManager.saveCurrentSession(sessionMessage);

		return false;
	}

	/**
	 * Mirror of the receive path for the user's own outgoing message. It has no duplicate check,
	 * the snapshot counts as read, and neither record gets a message id or creation time here.
	 */
	public synchronized static void updateSessionCacheBySend(ChatEntryRequestSocket socket, String fileUrl) {
		CacheManager cacheManager = CacheManager.getInstance(UIUtils.getContext());
		Snapshot snapshot = new Snapshot();
		snapshot.setResId(socket.getResId());
		snapshot.setMsgType(socket.getMsgType());
		// The sender's own list: keyed by the sender, the chat partner is the receiver.
		snapshot.setFromId(socket.getReceiverId());
		snapshot.setFromName(socket.getReceiverName());
		snapshot.setIsRead(1);
		snapshot.setMsg(socket.getMsg());
		snapshot.setUserId(socket.getSenderId());
		snapshot.setSnapshotType(SnapshotEnum.CHAT_MSG.type);

		SessionMessage sessionMessage = new SessionMessage();
		sessionMessage.setResId(socket.getResId());
		sessionMessage.setMsgType(socket.getMsgType());
		// RIGHT marks an outgoing message: the friend is the receiver and the owning user is the
		// sender.
		sessionMessage.setFlag(SendTypeEnum.RIGHT.value());
		sessionMessage.setFriendId(socket.getReceiverId());
		sessionMessage.setFriendName(socket.getReceiverName());
		sessionMessage.setUid(socket.getSenderId());
		sessionMessage.setMsg(socket.getMsg());
		sessionMessage.setFileUrl(fileUrl);
		sessionMessage.setFileName(socket.getFileName());

		cacheManager.saveCurrentChatSnaphot(snapshot);
		cacheManager.saveCurrentSession(sessionMessage);
	}
}
