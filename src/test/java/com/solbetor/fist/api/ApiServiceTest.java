/*
 * Calls APIService through the app's RxSubscriber against StubServer. The server starts once for
 * the class and is reset before each test, so every test sees the same data. call() collects what
 * the subscriber reports. The tests read StubServer's own captchas to act as a user who received
 * the code.
 */
package com.solbetor.fist.api;

import android.app.Application;

import com.solbetor.fist.model.Page;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.entry.Res;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's ApiRetrofit/APIService against the server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceTest {
    private final APIService api = ApiRetrofit.getInstance().getApiService();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshState() {
        StubServer.reset();
    }

    /** What the app's RxSubscriber hands on: [0] the reply on success, [1] the message on failure. */
    private static <T> Object[] call(Observable<T> observable) {
        // The array is read as soon as subscribeWith returns, so the tests rely on the call having
        // finished by then. The slot that was not reported stays null.
        final Object[] out = new Object[2];
        observable.subscribeWith(new RxSubscriber<T>() {
            @Override
            public void onSuccess(T t) {
                out[0] = t;
            }

            @Override
            public void onFailure(String msg) {
                out[1] = msg;
            }

            @Override
            public void onFinish() {
            }
        });
        return out;
    }

    @Test
    public void registersWithTheCaptchaTheServerMadeAndRefusesAWrongOne() {
        String phone = "13900000001";
        assertNull(call(api.getRegisterCaptcha(phone))[1]);
        String captcha = StubServer.captcha("register", phone);
        // Any code other than the real one is wrong; choosing between two fixed values guarantees
        // this one differs.
        String wrong = captcha.equals("000000") ? "111111" : "000000";

        // A wrong code yields no reply and the server's wrong-captcha message.
        Object[] refused = call(api.registerAccount(phone, wrong, "secret", null));
        assertNull(refused[0]);
        assertEquals("验证码错误", refused[1]);

        Object[] registered = call(api.registerAccount(phone, captcha, "secret", null));
        assertNull(registered[1]);
        assertNotNull(((Response<?>) registered[0]).getData());

        // the captcha is spent and the phone number is taken
        assertEquals("验证码错误", call(api.registerAccount(phone, captcha, "secret", null))[1]);
        // A fresh captcha is valid, so the refusal that follows can only come from the number
        // already being registered.
        call(api.getRegisterCaptcha(phone));
        assertEquals("该手机号已注册", call(api.registerAccount(phone, StubServer.captcha("register", phone), "secret", null))[1]);
    }

    @SuppressWarnings("unchecked")
    private Page<Res> market(int pageNo) {
        // Requests page pageNo sorted by create_time ascending, two records per page as the sizes
        // asserted below show. The cast is unchecked because call() returns Object.
        return ((Response<Page<Res>>) call(api.getMarketList(null, null, 0, 1, "create_time", "asc", pageNo, 2))[0]).getData();
    }

    @Test
    public void marketListPagesInCreationOrder() {
        List<Res> all = new ArrayList<>();
        for (int pageNo = 1; pageNo <= 3; pageNo++) {
            Page<Res> page = market(pageNo);
            assertEquals(5, page.getTotal());
            // Five records at two per page: pages 1 and 2 hold 2, page 3 holds 1, and page 4 is
            // empty.
            assertEquals(pageNo < 3 ? 2 : 1, page.getRecords().size());
            all.addAll(page.getRecords());
        }
        assertTrue(market(4).getRecords().isEmpty());
        // Distinct ids across all pages show that no record repeats between pages. Creation times
        // must never decrease from one record to the next.
        assertEquals(5, all.stream().map(Res::getId).distinct().count());
        for (int i = 1; i < all.size(); i++)
            assertTrue(Long.parseLong(all.get(i - 1).getCreateTime()) <= Long.parseLong(all.get(i).getCreateTime()));
        for (Res res : all) assertEquals(1, res.getStatus());
    }
}
