/*
 * Runs Robolectric tests of the mine tab and the screens opened from it. A user is logged in by
 * writing a UserCache straight into CacheManager. Data is seeded and checked through APIService
 * against StubServer, which starts once for the class. setUp drops the CacheManager and
 * SyncManager singletons, resets the server and clears the cache before building MainActivity, so
 * each activity starts with an empty cache. Each test clicks views, waits on the outcome with
 * await, then reads the server's state through api calls blocked on their first result, with
 * helpers finding fragments by class-name tag, list rows by shown text, calendar days by date and
 * dialogs by their confirm button.
 */
package com.solbetor.fist.ui.fragment.mine;

import static com.solbetor.fist.Await.await;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.solbetor.fist.R;
import com.solbetor.fist.api.APIService;
import com.solbetor.fist.api.ApiRetrofit;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.manager.SyncManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.dto.UserAssertDto;
import com.solbetor.fist.pojo.entry.EntrustOrder;
import com.solbetor.fist.pojo.entry.Favorite;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.RequestUtil;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.MainActivity;
import com.solbetor.fist.ui.activity.ChatActivity;
import com.solbetor.fist.ui.fragment.MainFragment;
import com.solbetor.fist.ui.fragment.mine.bill.TransactionBillFragment;
import com.solbetor.fist.ui.fragment.mine.treasure.BailRechargeFragment;
import com.solbetor.fist.ui.fragment.mine.treasure.BailWithdrawFragment;
import com.solbetor.fist.ui.fragment.mine.treasure.BalanceRechargeFragment;
import com.solbetor.fist.ui.fragment.mine.treasure.BalanceWithdrawFragment;
import com.solbetor.fist.ui.fragment.mine.treasure.TreasureAppointmentFragment;
import com.solbetor.fist.widget.menology.DayView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Calendar;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine screens of 张三 (1201) or 李四 (1202), logged in through the cache, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MineJobsTest {

    /**
     * Used to seed data before a screen opens and to read the server afterwards, bypassing the UI;
     * every call is blocked on with blockingFirst.
     */
    private final APIService api = ApiRetrofit.getInstance().getApiService();
    /**
     * Rebuilt in setUp and again partway through the first test; find and mineTab always search
     * whichever activity this currently holds.
     */
    private MainActivity activity;

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; per-test server state is reset in setUp instead.
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // Nulls the static mInstance of both managers so no instance kept from an earlier test,
        // with whatever it holds, is reused here.
        for (Class<?> c : new Class<?>[]{CacheManager.class, SyncManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Server and cache are reset before the activity is built so it is created with no cached
        // user.
        StubServer.reset();
        cache().clearCache();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mineTabChecksLoginShowsTheSyncedUserAndChangesTheAvatar() throws Exception {
        // Logged out, the tab shows its logged-out layout, and a favourites click only toasts the
        // login prompt without opening FavoritesFragment.
        View tab = mineTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_user_logout).getVisibility());
        tab.findViewById(R.id.stv_mine_favorite).performClick();
        await(() -> "请先登入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(find(FavoritesFragment.class));

        // Writing the cache alone does not change the open tab; the login broadcast is what
        // switches it to the logged-in layout.
        login("1201");
        BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_login_msg");
        await(() -> tab.findViewById(R.id.rl_user_login).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.stv_mine_favorite).performClick();
        // pop is called on the fragment the wait returns; the next wait passes once it is removing
        // or gone, since find treats a removing fragment as absent.
        await(() -> find(FavoritesFragment.class)).pop();
        await(() -> find(FavoritesFragment.class) == null);

        // created logged in: the sync fills name and counts
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mineTab();
        // The expected counts come from the server's own asset lists for 1201, so the checks
        // follow whatever StubServer seeds.
        UserAssertDto server = assets("1201");
        await(() -> "张三".equals(text(mine, R.id.tv_nickname)));
        await(() -> String.valueOf(server.getSelfAssertsList().size()).equals(text(mine, R.id.tv_issue_amount)));
        assertEquals(String.valueOf(server.getInvestmentAssertList().size()), text(mine, R.id.tv_investment_amount));

        // avatar from the album, cropped, uploaded
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The avatar click opens a popup; its photo item starts a pick activity, and returning a
        // content URI from that leads to a crop request.
        mine.findViewById(R.id.iv_avatar).performClick();
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop output path is read from MainActivity's private path field, and an 8 by 8 PNG
        // is written there before the crop result is delivered, so the upload has an image file to
        // send.
        java.lang.reflect.Field path = MainActivity.class.getDeclaredField("path");
        path.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((String) path.get(activity))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the prefix of the stored avatar name, built from the user id, is checked.
        assertTrue(assets("1201").getAvatar().startsWith("avatar_1201_"));
    }

    @Test
    public void serviceTelAndLogout() throws Exception {
        login("1201");
        // open goes through the mine tab entry and waits for the fragment by its tag.
        ServiceTelFragment tel = open(R.id.stv_mine_service_telephone, ServiceTelFragment.class);
        assertEquals("客服微信: demo_service01", text(tel.getView(), R.id.tv_service_content));
        tel.pop();
        SettingFragment setting = open(R.id.stv_mine_setting, SettingFragment.class);
        setting.getView().findViewById(R.id.btn_logout).performClick();
        confirm();
        await(() -> find(SettingFragment.class) == null);
        // Logout clears the cached user, and the mine tab falls back to its logged-out layout.
        assertNull(cache().getUserCacheInfo());
        assertEquals(View.VISIBLE, mineTab().findViewById(R.id.rl_user_logout).getVisibility());
    }

    @Test
    public void favouritesListEditAndDelete() throws Exception {
        // Both favourites exist on the server before the list opens, so its first load must hold
        // both rows.
        login("1202");
        for (String resId : new String[]{"101", "105"}) {
            Favorite f = new Favorite();
            f.setUserId("1202");
            f.setResId(resId);
            api.addFavorites(RequestUtil.getRequest(f)).blockingFirst();
        }
        FavoritesFragment favs = open(R.id.stv_mine_favorite, FavoritesFragment.class);
        View first = await(() -> row(favs.getView(), R.id.tv_res_title, "王府井步行街LED大屏"));
        await(() -> row(favs.getView(), R.id.tv_res_title, "科技园写字楼电梯海报"));
        // Before edit mode the per-row cancel area is hidden; the toolbar button turns it on.
        assertEquals(View.GONE, first.findViewById(R.id.rl_call_cancel).getVisibility());
        favs.getView().findViewById(R.id.toolbar_right_btn).performClick();
        // The row is looked up again after the toggle rather than reusing first, since the list
        // may rebind its rows.
        View row = await(() -> row(favs.getView(), R.id.tv_res_title, "王府井步行街LED大屏"));
        await(() -> row.findViewById(R.id.rl_call_cancel).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.ib_call_cancel).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting one of the two favourites leaves a total of 1 on the server.
        assertEquals(1, api.getFavoritesList("1202", "create_time", "asc", 1, 10).blockingFirst().getData().getTotal());
    }

    @Test
    public void entrustOrdersShowThreeKindsAndCancel() throws Exception {
        login("1201");
        entrust(true, "103", 2, 1.0);      // buy
        entrust(false, "103", 1, 999.0);   // sell of a held share
        entrust(false, "101", 1, 999.0);   // own resource
        // Counted after the three orders exist, so the cancel check is against a total that
        // includes them.
        int before = api.getEntrustList("1201", "create_time", "asc", 1, 10).blockingFirst().getData().getTotal();
        EntrustOrderFragment orders = open(R.id.stv_mine_entrust, EntrustOrderFragment.class);
        // Each kind is told apart by the field it shows: buy amount 2.0 for the buy, sell price
        // 999.0 and issue price 999.0 for the two sells.
        View buy = await(() -> row(orders.getView(), R.id.tv_entrust_buy_amount, "2.0"));
        await(() -> row(orders.getView(), R.id.tv_entrust_sell_price, "999.0"));
        await(() -> row(orders.getView(), R.id.tv_entrust_issue_price, "999.0"));
        buy.findViewById(R.id.btn_entrust_cancel).performClick();
        confirm();
        await(() -> "撤单成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling only the buy must remove exactly one order from the server's total.
        assertEquals(before - 1, api.getEntrustList("1201", "create_time", "asc", 1, 10).blockingFirst().getData().getTotal());
    }

    @Test
    public void assetsBuyBackBroadcastCancelAndAgree() throws Exception {
        login("1201");
        TreasureManageFragment assets = open(R.id.stv_mine_asset_manage, TreasureManageFragment.class);
        View v = assets.getView();
        // 10000.0 and 5000.0 are the balance and bail that login writes into the cache.
        await(() -> "10000.0".equals(text(v, R.id.tv_treasure_cash)));
        assertEquals("5000.0", text(v, R.id.tv_treasure_bail));
        // Both lists need adapters before their toggles are clicked; per awaitList, a toggle made
        // before the first data is undone.
        awaitList(v, R.id.com_self_list);
        awaitList(v, R.id.com_invest_list);
        v.findViewById(R.id.lin_self_list_state).performClick();
        // Lets work posted by the first toggle run before the second click.
        ShadowLooper.idleMainLooper();
        v.findViewById(R.id.lin_invest_list_state).performClick();

        // The manager button raises a dialog; the wait requires one with a confirm button so an
        // older dialog without it is not clicked.
        await(() -> row(v, R.id.tv_treasure_self_title, "中关村地铁站广告牌")).findViewById(R.id.btn_treasure_self_manager).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm) != null);
        confirm();
        await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // After applying the server holds status 6 for resource 102; cancelling the buy-back
        // returns it to 1 below.
        assertEquals(6, res("102").getStatus());
        ((BGARefreshLayout) v.findViewById(R.id.rl_refresh)).beginRefreshing();   // 102 now shows as in buy-back
        // and its owner cancels
        await(() -> row(v, R.id.tv_issue_price, "50.0元")).findViewById(R.id.bt_cancel_back).performClick();
        confirm();
        await(() -> "取消回购".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, res("102").getStatus());

        // 深圳湾地铁站灯箱 (109) is in buy-back: its holder agrees
        await(() -> row(v, R.id.tv_agree_back, "同意回购")).findViewById(R.id.tv_agree_back).performClick();
        // The holder's agreement is confirmed through the same dialog confirm button.
        confirm();
        await(() -> "已经确定愿意被回购".equals(ShadowToast.getTextOfLatestToast()));

        // 西单商场外墙海报 (108) held its bail frozen; once its buy-back is cancelled a refresh hides the frozen row
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_treasure_freeze_bail).getVisibility());
        // The cancel goes through the API, not the UI, so the screen only learns of it from the
        // refresh that follows.
        api.cancelBuyBack("1201", "108").blockingFirst();
        ((BGARefreshLayout) v.findViewById(R.id.rl_refresh)).beginRefreshing();
        await(() -> v.findViewById(R.id.ll_treasure_freeze_bail).getVisibility() == View.GONE);
    }

    @Test
    public void balanceAndBailMoneyFollowOnTheAssetsScreen() throws Exception {
        login("1201");
        TreasureManageFragment assets = open(R.id.stv_mine_asset_manage, TreasureManageFragment.class);
        View v = assets.getView();
        await(() -> "10000.0".equals(text(v, R.id.tv_treasure_cash)));

        // Empty and lone-point amounts are clicked first; the totals below only add up if neither
        // reached the server.
        v.findViewById(R.id.tv_treasure_income_cash).performClick();
        BalanceRechargeFragment recharge = await(() -> find(BalanceRechargeFragment.class));
        recharge.getView().findViewById(R.id.btn_recharge).performClick();   // empty amount: nothing sent
        ((EditText) recharge.getView().findViewById(R.id.et_income_cash)).setText(".");
        recharge.getView().findViewById(R.id.btn_recharge).performClick();   // nor for a lone point, here and below
        ((EditText) recharge.getView().findViewById(R.id.et_income_cash)).setText("100");
        recharge.getView().findViewById(R.id.btn_recharge).performClick();
        // 10000 plus the 100 recharged gives 10100.0.
        await(() -> "10100.0".equals(text(v, R.id.tv_treasure_cash)));

        v.findViewById(R.id.ll_treasure_cash).performClick();
        BalanceWithdrawFragment withdraw = await(() -> find(BalanceWithdrawFragment.class));
        ((EditText) withdraw.getView().findViewById(R.id.et_cash)).setText(".");
        withdraw.getView().findViewById(R.id.toolbar_right_btn).performClick();
        ((EditText) withdraw.getView().findViewById(R.id.et_cash)).setText("50");
        withdraw.getView().findViewById(R.id.toolbar_right_btn).performClick();
        // 10100 minus the 50 withdrawn gives 10050.0.
        await(() -> "10050.0".equals(text(v, R.id.tv_treasure_cash)));

        v.findViewById(R.id.ll_treasure_bail).performClick();
        BailRechargeFragment bail = await(() -> find(BailRechargeFragment.class));
        ((EditText) bail.getView().findViewById(R.id.et_income_cash)).setText(".");
        bail.getView().findViewById(R.id.btn_recharge).performClick();
        ((EditText) bail.getView().findViewById(R.id.et_income_cash)).setText("200");
        bail.getView().findViewById(R.id.btn_recharge).performClick();
        // 5000 plus the 200 bail recharged gives 5200.0.
        await(() -> "5200.0".equals(text(v, R.id.tv_treasure_bail)));
        UserAssertDto held = assets("1201");   // the total keeps the balance changed before
        // The total is matched as the string form of the server's selfAsserts plus investAsserts
        // plus the screen's bail 5200 and balance 10050.
        assertEquals("" + (held.getSelfAsserts().doubleValue() + held.getInvestAsserts().doubleValue() + 5200.0 + 10050.0), text(v, R.id.tv_treasure_total));

        v.findViewById(R.id.ll_treasure_bail).performClick();
        BailRechargeFragment again = await(() -> find(BailRechargeFragment.class));
        // From the bail recharge screen, its toolbar button leads on to the bail withdraw screen.
        again.getView().findViewById(R.id.toolbar_right_btn).performClick();
        BailWithdrawFragment bailOut = await(() -> find(BailWithdrawFragment.class));
        ((EditText) bailOut.getView().findViewById(R.id.et_bail)).setText(".");
        bailOut.getView().findViewById(R.id.toolbar_right_btn).performClick();
        ((EditText) bailOut.getView().findViewById(R.id.et_bail)).setText("1000");
        bailOut.getView().findViewById(R.id.toolbar_right_btn).performClick();
        // The withdraw screen closing is taken as the sign the withdrawal finished.
        await(() -> find(BailWithdrawFragment.class) == null);
        UserAssertDto server = assets("1201");
        // 5200 minus 1000 leaves 4200 on both server and cache while balance stays 10050, so the
        // withdrawal moved bail only and the cache was updated as well.
        assertEquals(4200.0, server.getBail().doubleValue(), 0.001);
        assertEquals(10050.0, server.getBalance().doubleValue(), 0.001);
        assertEquals(4200.0, cache().getUserCacheInfo().getBail(), 0.001);
        assertEquals(10050.0, cache().getUserCacheInfo().getBalance(), 0.001);
    }

    @Test
    public void bookingDatesOfAHeldShareNeedsConsecutiveDays() throws Exception {
        login("1201");
        TreasureManageFragment assets = open(R.id.stv_mine_asset_manage, TreasureManageFragment.class);
        View v = assets.getView();
        awaitList(v, R.id.com_invest_list);
        v.findViewById(R.id.lin_invest_list_state).performClick();
        await(() -> row(v, R.id.tv_treasure_investment_title, "外滩观光隧道灯箱")).findViewById(R.id.btn_treasure_appointment).performClick();
        TreasureAppointmentFragment booking = await(() -> find(TreasureAppointmentFragment.class));
        // Consult now must start ChatActivity addressed to 1202, read from the started intent.
        booking.getView().findViewById(R.id.btn_consult_now).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1202", chat.getStringExtra("receiverId"));
        // Lets posted work from the chat start finish before the calendar is used.
        ShadowLooper.idleMainLooper();
        // Counted before applying, to check exactly one appointment is added.
        int before = api.getAppointmentList("1201", 1, "create_time", "asc", 1, 10).blockingFirst().getData().getTotal();
        View cal = booking.getView().findViewById(R.id.calendar_select);
        drawShowsText(cal);   // days take clicks once drawn
        // resource 103 needs at least 2 days
        Calendar c = Calendar.getInstance();
        // Next month's 20th always exists and always lies after today, so the chosen days are in
        // the future.
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 20);
        day(booking.getView(), c).performClick();
        // Clicking the 20th and then the 22nd gives two selected days with the 21st missing.
        c.add(Calendar.DAY_OF_MONTH, 2);
        day(booking.getView(), c).performClick();
        assertEquals("当前你已经选择了2天", text(booking.getView(), R.id.tv_select_day_number));
        booking.getView().findViewById(R.id.btn_apply_now).performClick();
        confirm();
        await(() -> "选择时间需要连续".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());   // no progress dialog left up
        // Stepping back to the 21st fills the gap, so 20, 21 and 22 form a consecutive run.
        c.add(Calendar.DAY_OF_MONTH, -1);
        day(booking.getView(), c).performClick();
        booking.getView().findViewById(R.id.btn_apply_now).performClick();
        confirm();
        await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the successful second application adds an appointment, so the count rises by
        // exactly one.
        assertEquals(before + 1, api.getAppointmentList("1201", 1, "create_time", "asc", 1, 10).blockingFirst().getData().getTotal());
    }

    @Test
    public void billsShowTheirRecords() throws Exception {
        login("1201");
        // A balance recharge of 300, a bail recharge of 400 and a trade of 1 at 20 give each bill
        // page one record to find.
        api.balanceRecharge("1201", 300.0).blockingFirst();
        api.bailRecharge("1201", 400.0).blockingFirst();
        entrust(true, "105", 1, 20.0);   // 科技园写字楼电梯海报 sold by its owner
        entrust(false, "105", 1, 20.0);
        TreasureManageFragment assets = open(R.id.stv_mine_asset_manage, TreasureManageFragment.class);
        assets.getView().findViewById(R.id.toolbar_right_btn).performClick();
        BillFragment bills = await(() -> find(BillFragment.class));
        // Page 0 shows the trade as amount × price; pages 1 and 2 show the balance and bail
        // records.
        await(() -> row(bills.getView(), R.id.tv_bill_cash, "1.0 × 20.0"));
        ViewPager pages = bills.getView().findViewById(R.id.vp_content);
        pages.setCurrentItem(1);
        await(() -> row(bills.getView(), R.id.tv_bill_cash, "300.0"));
        pages.setCurrentItem(2);
        await(() -> row(bills.getView(), R.id.tv_bill_cash, "400.0"));
        bills.pop();   // its pages leave with it
        await(() -> find(BillFragment.class) == null);
        // No TransactionBillFragment may remain in the activity's manager once the bill screen is
        // gone.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) assertFalse(f instanceof TransactionBillFragment);
    }

    @Test
    public void billsWithNoCachedUserShowNoOnesRecords() throws Exception {
        // No login: the bill screen is started straight from MainFragment with an empty cache.
        BillFragment bills = BillFragment.newInstance();
        await(() -> find(MainFragment.class)).startBrotherFragment(bills);
        // The wait hands back the pager once the fragment has a view.
        ViewPager pages = await(() -> bills.getView() == null ? null : (ViewPager) bills.getView().findViewById(R.id.vp_content));
        for (int i = 1; i < 3; i++) pages.setCurrentItem(i, false);   // each page loads once shown
        // trades fail with no user id, balance and bail records are empty: no row of 1201 shows
        await(() -> shown(bills.getView(), "加载失败，点击重试") == 1 && shown(bills.getView(), "暂无数据") == 2);
    }

    // ------------------------------------------------------------------ helpers

    private void login(String id) {
        // Only the cache is written; the server is not told of the login. 1201 gets one name and
        // any other id the other.
        UserCache user = new UserCache();
        user.setId(id);
        user.setName("1201".equals(id) ? "张三" : "李四");
        // Every login starts at balance 10000 and bail 5000, which the asset tests count from.
        user.setBalance(10000.0);
        user.setBail(5000.0);
        cache().setUserInfo(user);
    }

    private void entrust(boolean buy, String resId, double amount, double price) {
        EntrustOrder o = new EntrustOrder();
        // Orders go out as 1201, except a sell of 105, which goes out as 1203, so 1201 can buy 105
        // from another seller in billsShowTheirRecords.
        o.setEntrustUserId(buy || !"105".equals(resId) ? "1201" : "1203");
        o.setResId(resId);
        o.setAmount(amount);
        o.setPrice(price);
        if (buy) api.entrustBuy(RequestUtil.getRequest(o)).blockingFirst();
        else api.entrustSell(RequestUtil.getRequest(o)).blockingFirst();
    }

    private UserAssertDto assets(String uid) {
        return api.getAssertByUserId(uid).blockingFirst().getData();
    }

    private Res res(String id) {
        return api.getResById(id).blockingFirst().getData();
    }

    private View mineTab() throws Exception {
        // Clicks the tab, then waits until the child fragment tagged tab3 has a view; returning
        // null keeps the wait going.
        activity.findViewById(R.id.tab_mine).performClick();
        return await(() -> {
            Fragment tab = find(MainFragment.class).getChildFragmentManager().findFragmentByTag("tab3");
            return tab == null ? null : tab.getView();
        });
    }

    private <T extends Fragment> T open(int entry, Class<T> type) throws Exception {
        mineTab().findViewById(entry).performClick();
        return await(() -> find(type));
    }

    /** Draws the view: it draws its month title and days, each in a colour that shows. */
    static void drawShowsText(View view) {
        // Drawing onto a bitmap-backed Canvas lets ShadowCanvas record every text draw and its
        // paint.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 4000, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = Shadow.extract(canvas);
        // More than 28 text draws means at least a title and 28 days were drawn; every recorded
        // paint must then have non-zero alpha.
        assertTrue(drawn.getTextHistoryCount() > 28);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) assertTrue(Color.alpha(drawn.getDrawnTextEvent(i).paint.getColor()) > 0);
    }

    private static void confirm() throws Exception {
        // Takes whichever dialog is latest and clicks its confirm button; callers needing a
        // specific dialog wait for it first.
        Dialog d = await(ShadowDialog::getLatestDialog);
        d.findViewById(R.id.btnConfirm).performClick();
    }

    private static String text(View v, int id) {
        // The id must name a TextView under v, or the cast fails.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static DayView day(View v, Calendar c) {
        // Depth-first search: a DayView matches when its DaySet's year, month and day equal the
        // Calendar fields compared directly.
        if (v instanceof DayView) {
            DayView d = (DayView) v;
            return d.getDaySet() != null && d.getDaySet().getYear() == c.get(Calendar.YEAR)
                    && d.getDaySet().getMonth() == c.get(Calendar.MONTH) && d.getDaySet().getDay() == c.get(Calendar.DAY_OF_MONTH) ? d : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DayView d = day(((ViewGroup) v).getChildAt(i), c);
                if (d != null) return d;
            }
        }
        // Null when no drawn DayView has that date, so the caller's click then throws.
        return null;
    }

    /** How many shown text views under v read text. */
    private static int shown(View v, String text) {
        // isShown needs the view and every ancestor visible and attached, so gone or hidden views
        // are not counted.
        int n = v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += shown(((ViewGroup) v).getChildAt(i), text);
        return n;
    }

    /** A list's first data collapses it, so a toggle before that is undone. */
    private static void awaitList(View v, int id) throws Exception {
        // Waits only until an adapter is set, not until rows are bound.
        await(() -> ((RecyclerView) v.findViewById(id)).getAdapter() != null);
    }

    /** The list row (a direct child of a RecyclerView) whose view id shows text. */
    private static View row(View v, int id, String text) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                View t = c.findViewById(id);
                // A match counts only when the parent is a RecyclerView, so the whole row is
                // returned; findViewById on the child searches its subtree and takes the first
                // hit.
                if (v instanceof RecyclerView && t instanceof TextView && text.equals(((TextView) t).getText().toString())) return c;
                // Otherwise the search goes deeper, so lists inside pages or other lists are still
                // found; the first match in child order wins.
                View r = row(c, id, text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static CacheManager cache() {
        return CacheManager.getInstance(UIUtils.getContext());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T find(Class<T> type) {
        // Fragments are looked up by their class name used as the tag.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        // A fragment counts only if added, not being removed and with a view, so waits for null
        // pass as soon as removal begins.
        return f != null && f.isAdded() && !f.isRemoving() && f.getView() != null ? (T) f : null;
    }
}
