/*
 * Runs the message features of the app under Robolectric against the stub server, with user 1202
 * logged in through the real login form and user 1203 played by a Peer websocket client. Each test
 * drives the UI or the peer, then checks the message tab rows, the data of ChatActivity's adapter,
 * the cache manager's sessions and snapshots, or the server's internal store reached by
 * reflection. Helpers find fragments by their class-name tag, walk view trees for the list row
 * whose text view shows a given text, and build chat frame payloads. setUp keeps an order: the
 * app's socket must be open before the login, and the peer connects only after 1202 is synced.
 */
package com.solbetor.fist.ui.fragment.message;

import static com.solbetor.fist.Await.await;
import static com.solbetor.fist.data.DataJobsTest.field;
import static com.solbetor.fist.ui.fragment.login.LoginJobsTest.request;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbetor.fist.R;
import com.solbetor.fist.api.download.DownLoadManager;
import com.solbetor.fist.base.adapter.RcvBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.Snapshot;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.pojo.entry.chat.AudioMsgBody;
import com.solbetor.fist.pojo.entry.chat.ImageMsgBody;
import com.solbetor.fist.pojo.entry.chat.Message;
import com.solbetor.fist.pojo.entry.chat.MsgSendStatus;
import com.solbetor.fist.pojo.entry.chat.MsgType;
import com.solbetor.fist.pojo.entry.chat.TextMsgBody;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.MainActivity;
import com.solbetor.fist.ui.activity.ChatActivity;
import com.solbetor.fist.ui.fragment.MainFragment;
import com.solbetor.fist.ui.fragment.login.LoginFragment;
import com.solbetor.fist.ui.fragment.message.comment.CommentReplyFragment;
import com.solbetor.fist.ui.fragment.message.notification.SystemNotificationFragment;
import com.solbetor.fist.websocket.WebSocketManager;
import com.solbetor.fist.websocket.socket.SyncDataUtils;
import com.solbetor.fist.widget.MediaManager;
import com.neovisionaries.ws.client.WebSocket;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message tab, notifications, replies and chat of 李四 (1202), with 王五 (1203) as a bare websocket peer. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private MainActivity activity;
    /**
     * Socket of user 1203, opened as the last step of setUp and closed in tearDown.
     */
    private Peer peer;

    /**
     * The server starts once for the class, and setUp only resets its data between tests.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Server data and the local cache are both wiped before the activity is built, so no user
        // or snapshot from an earlier test is present at login.
        StubServer.reset();
        cache().clearCache();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The manager keeps its socket in a private field, so it is read by reflection.
        Field ws = WebSocketManager.class.getDeclaredField("ws");
        ws.setAccessible(true);
        // The login click waits until the app's own socket exists and is open.
        await(() -> ws.get(WebSocketManager.getInstance()) != null && ((WebSocket) ws.get(WebSocketManager.getInstance())).isOpen());
        // The login screen is pushed from the main fragment; find returns a fragment only once it
        // is added, so this waits for the push to land.
        MainFragment main = await(() -> find(MainFragment.class));
        main.startBrotherFragment(LoginFragment.newInstance());
        LoginFragment login = await(() -> find(LoginFragment.class));
        ((EditText) login.getView().findViewById(R.id.et_login_account)).setText("13800001202");
        ((EditText) login.getView().findViewById(R.id.et_login_pwd)).setText("123456");
        login.getView().findViewById(R.id.bt_login).performClick();
        // logged in and synced: the sync leaves the system and comment rows
        await(() -> find(LoginFragment.class) == null && cache().getUserChatSnapshot("1202").size() >= 2);
        // Connecting the peer only now means its pushes arrive after 1202's login and sync have
        // finished.
        peer = new Peer("13800001203");
    }

    @After
    public void tearDown() throws Exception {
        peer.closeBlocking();
        cache().clearCache();
    }

    @Test
    public void messageTabListsAPushedChatAndOpensIt() throws Exception {
        // The message tab is opened before the push so its list is already there to show the new
        // chat.
        activity.findViewById(R.id.tab_message).performClick();
        // 1203 pushes a text on resource 103; the tab should gain a row with the sender name, the
        // text and an unread count of 1.
        peer.send("text_msg", text("103", "m1", "在吗"));
        View row = await(() -> row(R.id.tv_snapshot_sender, "王五"));
        assertEquals("在吗", ((TextView) row.findViewById(R.id.tv_snapshot_msg)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tvCount)).getText().toString());

        // Clicking the row starts ChatActivity, and its extras must carry the resource, the other
        // user's id and their name.
        row.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("103", chat.getStringExtra("resId"));
        assertEquals("1203", chat.getStringExtra("receiverId"));
        assertEquals("王五", chat.getStringExtra("receiverName"));
        // read: the list reloads without the badge
        View read = await(() -> row(R.id.tv_snapshot_sender, "王五"));
        assertEquals(View.GONE, read.findViewById(R.id.tvCount).getVisibility());
    }

    @Test
    public void chatSendsTextAndShowsTheOthersTextAndImage() throws Exception {
        // The chat is built straight from an intent, like the one the tab row starts.
        ChatActivity chat = openChat("103");
        // Sending waits until the resource title has come from the server.
        await(() -> "外滩观光隧道灯箱".equals(((TextView) chat.findViewById(R.id.tv_res_title)).getText().toString()));
        View send = chat.findViewById(R.id.btn_send);
        EditText input = chat.findViewById(R.id.et_content);
        // The send button follows the input: hidden while it is empty, shown once it has text.
        assertEquals("an empty message cannot be sent", View.GONE, send.getVisibility());
        input.setText("你好");
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();

        // next(true) skips replies and returns the first push the peer receives, which is the text
        // just sent.
        JSONObject push = peer.next(true);
        assertEquals("你好", push.getString("msg"));
        assertEquals("1202", push.getString("senderId"));
        assertEquals("103", push.getString("resId"));
        // rows is the adapter's own data list, so the awaits below see later additions without
        // fetching it again.
        List<Message> rows = messages(chat);
        await(() -> rows.get(0).getSentStatus() == MsgSendStatus.SENT);
        assertEquals(View.GONE, send.getVisibility());
        // the sender's own list holds the chat with 王五
        // ... and an own message is no unread one
        assertEquals(0, (int) chatSnapshot("1202", "1203").getCount());

        // An incoming text is appended as the second row, marked with the left-side sender id.
        peer.send("text_msg", text("103", "m2", "收到"));
        await(() -> rows.size() == 2);
        assertEquals(ChatActivity.mMsgLeft, rows.get(1).getSenderId());
        assertEquals("收到", ((TextMsgBody) rows.get(1).getBody()).getMessage());

        // A few arbitrary bytes, sent base64-encoded; the test checks that the stored thumb file
        // holds exactly these bytes.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // The image frame reuses text() and overrides msgType with 2; putting a key again replaces
        // its value.
        JSONObject image = text("103", "m3", null).fluentPut("msgType", 2).fluentPut("fileExtension", "png")
                .fluentPut("fileName", "a.png").fluentPut("fileBase64", Base64.getEncoder().encodeToString(picture));
        peer.send("image_msg", image);
        await(() -> rows.size() == 3);
        assertEquals(MsgType.IMAGE, rows.get(2).getMsgType());
        assertArrayEquals(picture, Files.readAllBytes(Paths.get(((ImageMsgBody) rows.get(2).getBody()).getThumbPath())));
    }

    @Test
    public void pullLoadsEachOlderMessageOnceOnItsSide() throws Exception {
        // Resource 104 gets one pushed message, and the chat is opened only once it sits in the
        // cached session, so the chat starts with that row shown.
        peer.send("text_msg", text("104", "m4", "旧消息"));
        await(() -> !cache().getCurrentSession("1202", "1203", "104").isEmpty());
        ChatActivity cached = openChat("104");
        List<Message> shown = messages(cached);
        ((EditText) cached.findViewById(R.id.et_content)).setText("我的");
        cached.findViewById(R.id.btn_send).performClick();
        peer.next(true);
        await(() -> shown.get(1).getSentStatus() == MsgSendStatus.SENT);
        // the cached row is the newest of the history: nothing is older
        pull(cached);
        // With both rows already shown, the pull must add none.
        assertEquals(2, shown.size());

        // Without the cached session the second chat opens empty, so every row must come from the
        // server's history.
        cache().removeCurrentSession("1202", "1203", "104");
        ChatActivity chat = openChat("104");
        List<Message> rows = messages(chat);
        assertTrue(rows.isEmpty());
        // One pull loads the whole history in order: the older incoming text on the left, the own
        // reply on the right.
        pull(chat);
        assertEquals("旧消息", ((TextMsgBody) rows.get(0).getBody()).getMessage());
        assertEquals(ChatActivity.mMsgLeft, rows.get(0).getSenderId());
        assertEquals("我的", ((TextMsgBody) rows.get(1).getBody()).getMessage());
        assertEquals(ChatActivity.mMsgRight, rows.get(1).getSenderId());
        // A further pull finds nothing older, so the count stays at two and no message is loaded
        // twice.
        pull(chat);
        assertEquals(2, rows.size());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void voiceMessagesAreKeptAndPlayFromHistory() throws Exception {
        // a voice message whose file cannot be fetched is kept all the same
        peer.send("audio_msg_action", text("105", "m5", null).fluentPut("msgType", 4));
        // The first voice frame of resource 105 carries no file fields at all; only a cached
        // session is required.
        await(() -> !cache().getCurrentSession("1202", "1203", "105").isEmpty());

        peer.send("audio_msg_action", text("106", "m6", null).fluentPut("msgType", 4).fluentPut("fileExtension", "amr")
                .fluentPut("fileName", "a.amr").fluentPut("fileBase64", Base64.getEncoder().encodeToString(new byte[]{1, 2})));
        // The second voice message, which has a two-byte file, is dropped from the cache so the
        // chat must pull it from history with its remote URL.
        await(() -> !cache().getCurrentSession("1202", "1203", "106").isEmpty());
        cache().removeCurrentSession("1202", "1203", "106");
        ChatActivity chat = openChat("106");
        pull(chat);
        String url = ((AudioMsgBody) messages(chat).get(0).getBody()).getRemoteUrl();
        // Robolectric's media player shadow only accepts data sources it has info for, so the URL
        // is registered with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecyclerView list = chat.findViewById(R.id.rv_chat_list);
        // The row is created and bound by hand, and the audio view's child click goes straight to
        // the adapter's listener, which starts playback.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, row.itemView.findViewById(R.id.chat_item_audio), 0);
        // MediaManager's player is a static private field (read with a null target); its shadow's
        // data source must be the pulled URL.
        Field player = MediaManager.class.getDeclaredField("mMediaPlayer");
        player.setAccessible(true);
        assertEquals(DataSource.toDataSource(url), shadowOf((MediaPlayer) player.get(null)).getDataSource());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void syncWaitsForAUserAndKeepsAChatWhoseFileFails() throws Exception {
        // The first delaySyncData runs with no cached user; the user is put back afterwards for
        // the second one.
        UserCache user = cache().getUserCacheInfo();
        cache().removeUserCache();
        SyncDataUtils.delaySyncData();
        cache().setUserInfo(user);
        // The server object is reached through a system property, and its store's queue map, keyed
        // by user id, by reflection.
        Map<String, List<JSONObject>> queue = (Map<String, List<JSONObject>>) field(field(System.getProperties().get("stub.server.instance"), "store"), "queue");
        // The queue is locked while it is changed because server threads use it too; the entry is
        // a type-4 frame holding a voice chat whose file is expected to fail.
        synchronized (queue) {
            queue.computeIfAbsent("1202", k -> new ArrayList<>()).add(new JSONObject().fluentPut("t", 4)
                    .fluentPut("d", text("107", "m7", null).fluentPut("msgType", 4).fluentPut("fileUrl", "gone.amr")));
        }
        // downloads held: the sync is acknowledged only once its chat is stored
        CountDownLatch held = new CountDownLatch(1);
        ((ExecutorService) field(DownLoadManager.getInstance(), "executor")).submit(() -> held.await(30, TimeUnit.SECONDS));
        // This sync runs while downloads are held.
        SyncDataUtils.delaySyncData();
        // the sync's reply is handled before the first request's, and what it sends reaches the server before the second
        request("heartbeat", null);
        request("heartbeat", null);
        // While downloads are held, the queued entry for 1202 must still be on the server, since
        // it has not been acknowledged.
        synchronized (queue) {
            assertTrue(queue.containsKey("1202"));
        }
        // Releasing the latch lets the download run and fail; the chat must still be stored, and
        // only then is the entry taken off the queue.
        held.countDown();
        await(() -> !cache().getCurrentSession("1202", "1203", "107").isEmpty());
        await(() -> {
            synchronized (queue) {
                return !queue.containsKey("1202");
            }
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void notificationPagesOutlastFailedRequests() throws Exception {
        // The notification list of the server's store is changed in place through reflection.
        Object store = field(System.getProperties().get("stub.server.instance"), "store");
        List<JSONObject> notes = (List<JSONObject>) field(store, "notes");
        // the oldest notifications of 李四: trades of 2 shares at 30.5, enough for a second page
        for (int i = 0; i < 2 || mine(notes) <= 10; i++) {
            notes.add(new JSONObject().fluentPut("id", "n" + i).fluentPut("type", 7 + i % 2).fluentPut("receiverId", "1202")
                    .fluentPut("transactionAmount", 2).fluentPut("transactionPrice", 30.5).fluentPut("createTime", "" + i));
        }
        // all is the final count of 1202's notes, which the list must reach once every page is
        // loaded.
        int all = mine(notes);
        activity.findViewById(R.id.tab_message).performClick();
        await(() -> row(R.id.tv_snapshot_title, "系统通知")).performClick();
        SystemNotificationFragment page = await(() -> find(SystemNotificationFragment.class));
        RecyclerView list = page.getView().findViewById(R.id.rv_content);
        // The first page holds 10 rows.
        await(() -> list.getAdapter().getItemCount() == 10);
        // a trade's cash is its money, not its quantity
        assertEquals("获得现金61.0", ((TextView) noteRow(list, 7).findViewById(R.id.tv_2_left)).getText().toString());
        assertEquals("获得现金61.0", ((TextView) noteRow(list, 8).findViewById(R.id.tv_2_left)).getText().toString());

        // Setting the store's list to null makes the server fail notification requests until it is
        // put back.
        Field broken = store.getClass().getDeclaredField("notes");
        broken.setAccessible(true);
        try {
            // a failed load-more leaves its page for the next one
            broken.set(store, null);
            // true means a load was started; after it fails, the current page must be back at 1 so
            // that the next load asks for the same page.
            assertTrue(page.onBGARefreshLayoutBeginLoadingMore(null));
            await(() -> page.mCurrentPage == 1);
            broken.set(store, notes);
            // The retry loads the second page, bringing the list to all rows.
            page.onBGARefreshLayoutBeginLoadingMore(null);
            await(() -> list.getAdapter().getItemCount() == all);
            // a failed refresh keeps the list and its page: nothing is loaded twice
            broken.set(store, null);
            // The refresh is started through the layout and ends when its inner SwipeRefreshLayout
            // stops refreshing.
            BGARefreshLayout layout = page.getView().findViewById(R.id.bga_refresh);
            layout.beginRefreshing();
            await(() -> !((SwipeRefreshLayout) layout.getChildAt(0)).isRefreshing());
        } finally {
            // The list is put back even if an assertion above fails, so the final checks and later
            // code see a working store.
            broken.set(store, notes);
        }
        // No further page is left, and the failed refresh neither cleared nor duplicated rows.
        assertFalse(page.onBGARefreshLayoutBeginLoadingMore(null));
        assertEquals(all, list.getAdapter().getItemCount());
    }

    /**
     * Counts the notes addressed to 1202.
     */
    private static int mine(List<JSONObject> notes) {
        return (int) notes.stream().filter(n -> "1202".equals(n.get("receiverId"))).count();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void notificationsAndRepliesPage() throws Exception {
        // Eleven comments by 1201 on resource 103 are posted to the server, one more than a page
        // of 10 replies.
        for (int i = 0; i < 11; i++) {
            post("comments", new JSONObject().fluentPut("ownerId", "103").fluentPut("fromId", "1201")
                    .fluentPut("fromName", "张三").fluentPut("content", "评论" + i));
        }
        activity.findViewById(R.id.tab_message).performClick();
        await(() -> row(R.id.tv_snapshot_title, "系统通知")).performClick();
        SystemNotificationFragment notes = await(() -> find(SystemNotificationFragment.class));
        RecyclerView noteList = notes.getView().findViewById(R.id.rv_content);
        RcvBaseAdapter<Notification> noteAdapter = (RcvBaseAdapter<Notification>) noteList.getAdapter();
        // Rows are read once any notification has loaded.
        await(() -> noteAdapter.getItemCount() > 0);
        // a booking of 李四's resource 103 by 张三 reads as still applying
        View row = noteRow(noteList, 1);
        assertEquals("外滩观光隧道灯箱", ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
        assertEquals("状态申请中", ((TextView) row.findViewById(R.id.tv_2_right)).getText().toString());
        // a passed booking of 李四 tells its days
        assertEquals("预约投放天数2", ((TextView) noteRow(noteList, 2).findViewById(R.id.tv_1_right)).getText().toString());
        // Popping the notification page returns to the message tab, where the reply row is clicked
        // next.
        notes.pop();

        await(() -> row(R.id.tv_snapshot_title, "回复: 张三")).performClick();
        CommentReplyFragment replies = await(() -> find(CommentReplyFragment.class));
        RecyclerView list = replies.getView().findViewById(R.id.rv_content);
        // The first reply page shows 10 rows; the load-more adds the eleventh, and a further call
        // finds no page left.
        await(() -> list.getAdapter().getItemCount() == 10);
        assertTrue(replies.onBGARefreshLayoutBeginLoadingMore(null));
        await(() -> list.getAdapter().getItemCount() > 10);
        assertFalse("the last page is loaded", replies.onBGARefreshLayoutBeginLoadingMore(null));
    }

    // ------------------------------------------------------------------ helpers

    /** The first notification of that type, bound to a row of the list. */
    @SuppressWarnings("unchecked")
    private static View noteRow(RecyclerView list, int type) {
        // Scans the adapter data for the first notification of that type; with none, get throws
        // IndexOutOfBoundsException.
        RcvBaseAdapter<Notification> adapter = (RcvBaseAdapter<Notification>) list.getAdapter();
        int at = 0;
        while (adapter.getDataList().get(at).getType() != type) at++;
        // A new holder is created and bound by hand so the row's texts can be read without the
        // list being laid out.
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(at));
        adapter.bindViewHolder(row, at);
        return row.getItemView();
    }

    /** Pulls the chat down and waits for the history request to finish. */
    private static void pull(ChatActivity chat) throws Exception {
        // Refreshing is set first because the activity's handler does not do it; the pull is over
        // once the activity turns refreshing off.
        SwipeRefreshLayout swipe = chat.findViewById(R.id.swipe_chat);
        swipe.setRefreshing(true);
        chat.onRefresh();
        await(() -> !swipe.isRefreshing());
    }

    /**
     * Payload of a text sent by 1203 to 1202 on the given resource; other message kinds override
     * msgType and add file fields.
     */
    private static JSONObject text(String resId, String msgId, String msg) {
        return new JSONObject().fluentPut("resId", resId).fluentPut("msgId", msgId).fluentPut("msg", msg)
                .fluentPut("msgType", 1).fluentPut("senderId", "1203").fluentPut("senderName", "王五")
                .fluentPut("receiverId", "1202").fluentPut("receiverName", "李四");
    }

    private ChatActivity openChat(String resId) {
        Intent intent = new Intent(activity, ChatActivity.class).putExtra("resId", resId)
                .putExtra("receiverId", "1203").putExtra("receiverName", "王五");
        // setup() takes the chat through create, start and resume, as a real start would.
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<Message> messages(ChatActivity chat) {
        // Tests keep this list and await later changes on it.
        return ((BaseQuickAdapter<Message, ?>) ((RecyclerView) chat.findViewById(R.id.rv_chat_list)).getAdapter()).getData();
    }

    private static Snapshot chatSnapshot(String uid, String fromId) {
        for (Snapshot s : cache().getUserChatSnapshot(uid)) {
            if (fromId.equals(s.getFromId())) return s;
        }
        return null;
    }

    /** The row of the message tab (or of the given fragment) whose text view reads text, or null. */
    private View row(int id, String text) {
        // The message tab is the main fragment's child tagged tab2; while it or its view is
        // missing this returns null, so awaits keep waiting.
        Fragment tab = find(MainFragment.class).getChildFragmentManager().findFragmentByTag("tab2");
        return tab == null || tab.getView() == null ? null : row(tab, id, text);
    }

    private static View row(Fragment f, int id, String text) {
        return find(f.getView(), id, text);
    }

    /**
     * Depth-first search: a child counts only when its parent is a RecyclerView, so the view
     * returned is a whole list row, whose subtree holds the matching text view.
     */
    private static View find(View v, int id, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                View t = c.findViewById(id);
                if (t instanceof TextView && text.equals(((TextView) t).getText().toString()) && v instanceof RecyclerView) return c;
                View r = find(c, id, text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static void post(String path, JSONObject data) throws Exception {
        // Posts to the server on port 8080, wrapping the body in a data object, and fails the test
        // on any status other than 200.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/fist-app/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(new JSONObject().fluentPut("data", data).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private static CacheManager cache() {
        return CacheManager.getInstance(UIUtils.getContext());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T find(Class<T> type) {
        // Fragments are tagged with their class name; one that is not added or is being removed
        // counts as absent, which lets awaits wait for a screen to close.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return f != null && f.isAdded() && !f.isRemoving() ? (T) f : null;
    }
}
