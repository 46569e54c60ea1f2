/*
 * Drives the app's login, register, password-reset and websocket session flows end to end under
 * Robolectric against StubServer. Each test gets a fresh MainActivity, opens LoginFragment over
 * MainFragment, fills its fields and clicks, then polls with await until the cache, the
 * login-broadcast counter, a toast or the fragment stack reaches the expected state. setUp must
 * reset the server and clear the cache before building the activity, and it waits for the app's
 * websocket to open so socket requests can go out. The static request helper wraps
 * WebSocketManager.sendReq so a test can send a socket action directly and compare its result,
 * while find and ws read the fragment manager and the manager's private socket.
 */
package com.solbetor.fist.ui.fragment.login;

import static com.solbetor.fist.Await.await;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.solbetor.fist.R;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.SessionMessage;
import com.solbetor.fist.model.Snapshot;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.enums.SnapshotEnum;
import com.solbetor.fist.pojo.socket.request.ChatEntryRequestSocket;
import com.solbetor.fist.pojo.socket.request.SyncSuccessEntryRequestSocket;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.MainActivity;
import com.solbetor.fist.ui.fragment.MainFragment;
import com.solbetor.fist.ui.fragment.market.detail.DetailFragment;
import com.solbetor.fist.websocket.WebSocketManager;
import com.solbetor.fist.websocket.common.ICallback;
import com.solbetor.fist.widget.PromptDialog;
import com.neovisionaries.ws.client.WebSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login, register, password reset and the websocket session, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Rebuilt in every setUp, so find only ever looks at the current test's fragment manager.
     */
    private MainActivity activity;
    /**
     * JUnit makes a new test instance per method, so this starts at 0 in every test and counts
     * only that test's login broadcasts.
     */
    private final AtomicInteger logins = new AtomicInteger();

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; per-test isolation comes from the reset in setUp.
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Server state and the user cache are cleared before the activity is built, so the new
        // activity starts with no cached user to log in with.
        StubServer.reset();
        cache().clearCache();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registered under the action name; tearDown removes it by the same name so receivers from
        // earlier tests do not keep counting.
        BroadcastManager.getInstance(UIUtils.getContext()).register("receive_login_msg", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logins.incrementAndGet();
            }
        });
        // request() sends over this socket, so tests wait here until the manager has created it
        // and it is open.
        await(() -> ws() != null && ws().isOpen());
    }

    @After
    public void tearDown() throws Exception {
        cache().clearCache();
        BroadcastManager.getInstance(UIUtils.getContext()).unregister("receive_login_msg");
    }

    @Test
    public void loginCachesUserBroadcastsAndCloses() throws Exception {
        LoginFragment login = openLogin();
        login(login, "13800001201", "123456");
        // All three must hold together: the user is cached, at least one login broadcast arrived,
        // and the login screen is gone or being removed (find returns null then).
        await(() -> cache().getUserCacheInfo() != null && logins.get() > 0 && find(LoginFragment.class) == null);
        UserCache user = cache().getUserCacheInfo();
        assertEquals("1201", user.getId());
        assertEquals("张三", user.getName());
        // The password is cached exactly as typed.
        assertEquals("123456", user.getPassword());
        assertTrue(ShadowToast.showedToast("登入成功"));
    }

    @Test
    public void wrongPasswordShowsMessageAndCachesNothing() throws Exception {
        LoginFragment login = openLogin();
        login(login, "13800001201", "wrong");
        // The failed login is only visible as the latest toast; the assertions below show nothing
        // was cached and the same LoginFragment stays on top.
        await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(cache().getUserCacheInfo());
        assertEquals(login, find(LoginFragment.class));
        // not logged in: only login and heartbeat may go out
        assertEquals("用户授权失败", request("sync", new SyncSuccessEntryRequestSocket()));
    }

    @Test
    public void registerWithCaptchaThenLogIn() throws Exception {
        // The contract screen is opened and popped first, so the register screen is back on top
        // before its fields are filled.
        openLogin().tvRegister.performClick();
        RegisterFragment reg = await(() -> find(RegisterFragment.class));
        reg.tvLoginRegisterProtocol.performClick();
        assertNotNull(await(() -> find(UserContractFragment.class)));
        find(UserContractFragment.class).pop();
        reg.etLoginRegisterAccount.setText("13900009999");
        reg.tvLoginRegisterGetCaptcha.performClick();
        // The code is read from the server's record for this phone; await keeps polling until the
        // server has issued one.
        String captcha = await(() -> StubServer.captcha("register", "13900009999"));
        reg.etLoginRegisterCaptcha.setText(captcha);
        reg.etLoginRegisterPwd.setText("abc123");
        reg.btLoginRegister.performClick();
        await(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()) && find(RegisterFragment.class) == null);
        // After a successful register the login screen is the top LoginFragment again.
        login(find(LoginFragment.class), "13900009999", "abc123");
        await(() -> cache().getUserCacheInfo() != null);
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        openLogin().tvForgetPwd.performClick();
        VerifyPhoneFragment verify = await(() -> find(VerifyPhoneFragment.class));
        verify.etLoginVerifyPhone.setText("13800001202");
        verify.tvLoginVerityPhoneGetCaptcha.performClick();
        // Same pattern as registration: the reset code is read back from the server once the
        // get-captcha request has reached it.
        verify.etLoginVerityPhoneCaptcha.setText(await(() -> StubServer.captcha("reset", "13800001202")));
        verify.btLoginNext.performClick();
        // back from the reset screen, "next" works again (it used to restart the cancelled countdown)
        await(() -> find(ResetPwdFragment.class)).pop();
        await(() -> find(ResetPwdFragment.class) == null);
        // and get-captcha works again (its countdown was cancelled and nulled)
        String first = verify.etLoginVerityPhoneCaptcha.getText().toString();
        assertTrue(verify.tvLoginVerityPhoneGetCaptcha.isClickable());
        verify.tvLoginVerityPhoneGetCaptcha.performClick();
        // Returns null while the server still holds the first code, so the wait lasts until a
        // second code has been issued.
        verify.etLoginVerityPhoneCaptcha.setText(await(() -> {
            String c = StubServer.captcha("reset", "13800001202");
            return first.equals(c) ? null : c;
        }));
        verify.btLoginNext.performClick();
        ResetPwdFragment reset = await(() -> find(ResetPwdFragment.class));
        reset.etLoginResetPwd.setText("654321");
        reset.etLoginConfirmPwd.setText("654321");
        reset.btLoginSure.performClick();
        await(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The login screen is opened again here because the reset flow does not leave one on top.
        login(openLogin(), "13800001202", "654321");
        await(() -> cache().getUserCacheInfo() != null);
        assertEquals("1202", cache().getUserCacheInfo().getId());
    }

    @Test
    public void syncAfterLoginCachesOfflineMessages() throws Exception {
        login(openLogin(), "13800001202", "123456");
        await(() -> cache().getUserCacheInfo() != null);
        ChatEntryRequestSocket msg = new ChatEntryRequestSocket();
        msg.setResId("r1");
        msg.setMsgId("m1");
        msg.setMsg("你好");
        msg.setMsgType(1);
        msg.setSenderId("1202");
        msg.setSenderName("李四");
        msg.setReceiverId("1203");
        msg.setReceiverName("王五");
        // TRUE means onSuccessd ran; a failure would return the server's message string instead.
        assertEquals(Boolean.TRUE, request("text_msg", msg));
        msg.setMsgId("m2");
        msg.setMsgType(2);
        // Three raw bytes are sent base64-encoded; the assertion below reads the file the app
        // wrote and expects the same three bytes back.
        msg.setFileBase64(Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}));
        msg.setFileExtension("png");
        assertEquals(Boolean.TRUE, request("image_msg", msg));
        // Dropping the cached sender lets the same socket log in as the receiver.
        cache().clearCache();
        // 1203 logs in nowhere else, so the messages wait in the server queue for the sync
        login(openLogin(), "13800001203", "123456");
        // Polls until both queued messages have been stored in the session keyed by 1203, 1202 and
        // r1.
        await(() -> cache().getCurrentSession("1203", "1202", "r1").size() == 2);
        List<SessionMessage> session = cache().getCurrentSession("1203", "1202", "r1");
        assertEquals("你好", session.stream().filter(m -> "m1".equals(m.getMsgId())).findFirst().get().getMsg());
        String path = session.stream().filter(m -> "m2".equals(m.getMsgId())).findFirst().get().getFileUrl();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(Paths.get(path)));
        List<Snapshot> snapshots = cache().getUserChatSnapshot("1203");
        // The sync also adds at least one snapshot of the system-message type for the receiver.
        assertTrue(snapshots.stream().anyMatch(s -> SnapshotEnum.SYSTEM_MSG.type.equals(s.getSnapshotType())));
    }

    @Test
    public void droppedConnectionReconnectsAndLogsTheCachedUserIn() throws Exception {
        login(openLogin(), "13800001201", "123456");
        // Exactly one login broadcast is the baseline, so the reconnect is proven by the count
        // reaching 2.
        await(() -> cache().getUserCacheInfo() != null && logins.get() == 1);
        // The old socket object is kept so the reconnect can be detected as a different object in
        // the field.
        WebSocket old = ws();
        WebSocketManager.getInstance().disconnect();
        await(() -> {
            // Each poll advances the main looper clock by 3 seconds, so delayed reconnect tasks
            // get to run.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            return ws() != old && logins.get() == 2;
        });
        SyncSuccessEntryRequestSocket req = new SyncSuccessEntryRequestSocket();
        req.setUserId("1201");
        // The unauthorised sync in wrongPasswordShowsMessageAndCachesNothing fails, so TRUE here
        // shows the new socket was logged in again with the cached user.
        assertEquals(Boolean.TRUE, request("sync_success", req));
    }

    @Test
    public void guardedTapWhenLoggedOutPromptsAndOpensLogin() throws Exception {
        String item;
        // The item JSON is fetched straight from the server, and its whole body is read as one
        // token.
        try (InputStream in = new URL("http://www.server.example:8080/fist-app/resources/item/101").openStream()) {
            item = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Only the "data" object of the response becomes the Res handed to the detail screen.
        Res res = JSON.parseObject(item).getObject("data", Res.class);
        await(() -> find(MainFragment.class)).startBrotherFragment(DetailFragment.newInstance(res));
        DetailFragment detail = await(() -> find(DetailFragment.class));
        // buy is @CheckLogin (woven by ajc): logged out, the prompt shows instead of the buy sheet
        await(detail::getView).findViewById(R.id.ll_buy).performClick();
        PromptDialog prompt = (PromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(ShadowToast.showedToast("请先登入"));
        // No buy sheet fragment was added under the "buy" tag.
        assertNull(detail.getChildFragmentManager().findFragmentByTag("buy"));
        // Confirming the prompt is what opens the login screen.
        prompt.findViewById(R.id.btnConfirm).performClick();
        assertNotNull(await(() -> find(LoginFragment.class)));
    }

    private LoginFragment openLogin() throws Exception {
        MainFragment main = await(() -> find(MainFragment.class));
        main.startBrotherFragment(LoginFragment.newInstance());
        // Returns only once the new LoginFragment is added and not being removed.
        return await(() -> find(LoginFragment.class));
    }

    /**
     * Only fills and clicks; callers wait for the outcome themselves.
     */
    private void login(LoginFragment login, String account, String pwd) {
        login.etLoginAccount.setText(account);
        login.etLoginPwd.setText(pwd);
        login.btLogin.performClick();
    }

    /** Sends a request through the app's websocket session: true on success, the message on failure. */
    public static Object request(String action, Object data) throws Exception {
        // Stays null until a callback fires, and await returns its value only once it is set.
        AtomicReference<Object> result = new AtomicReference<>();
        WebSocketManager.getInstance().sendReq(action, data, new ICallback() {
            @Override
            public void onSuccessd(Object msg) {
                result.set(Boolean.TRUE);
            }

            @Override
            public void onFail(String msg) {
                result.set(msg);
            }
        });
        return await(result::get);
    }

    private static CacheManager cache() {
        return CacheManager.getInstance(UIUtils.getContext());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T find(Class<T> type) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // Fragments are looked up by a tag equal to their class name, so this only finds fragments
        // added under that tag.
        Fragment f = fm.findFragmentByTag(type.getName());
        // A fragment that is detached or being removed counts as absent, so waits for "== null"
        // pass as soon as a pop starts.
        return f != null && f.isAdded() && !f.isRemoving() ? (T) f : null;
    }

    private static WebSocket ws() throws Exception {
        // Reads the manager's private "ws" field by reflection; it is null before the manager has
        // created a socket.
        Field f = WebSocketManager.class.getDeclaredField("ws");
        f.setAccessible(true);
        return (WebSocket) f.get(WebSocketManager.getInstance());
    }
}
