/*
 * Exercises the Market tab and the resource detail screen under Robolectric at SDK 35 against
 * StubServer. setUp resets the server, drops any cached user, builds MainActivity, waits for the
 * market tab button and clicks it. Tests then find fragments by walking the whole fragment tree,
 * read the adapters' data lists, click views and check toasts or text. Waiting is by polling:
 * until runs the main looper and sleeps 20 ms until a condition holds or 30 seconds pass, and idle
 * does the same for a fixed time. login caches a user and runs SyncManager instead of going
 * through the login screen, and get reads server state over HTTP to check what the app sent.
 */
package com.solbetor.fist.ui.fragment.market;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solbetor.fist.R;
import com.solbetor.fist.base.adapter.RcvBaseAdapter;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.manager.SyncManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.CommentsInfo;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.ui.MainActivity;
import com.solbetor.fist.ui.activity.ChatActivity;
import com.solbetor.fist.ui.adapter.PlayTimeAdapter;
import com.solbetor.fist.ui.fragment.market.detail.CommentFragment;
import com.solbetor.fist.ui.fragment.market.detail.DetailFragment;
import com.solbetor.fist.ui.fragment.market.detail.PlayTimeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The Market tab and a resource's detail, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MarketTest {
    /**
     * Rebuilt in every setUp; every fragment lookup walks this activity's fragment manager.
     */
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; aNetworkErrorLeavesListAndDetailUsable stops it and must
        // start it again in its finally block, or the later tests would have no server.
        StubServer.start();
    }

    @Before
    public void setUp() {
        StubServer.reset();
        // Each test starts logged out; tests that need a user call login().
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).removeUserCache();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab button may not be in the view tree right after setup, so the click waits for it.
        until("main screen", () -> activity.findViewById(R.id.tab_market) != null);
        activity.findViewById(R.id.tab_market).performClick();
    }

    /** Lets ButterKnife's click debouncer re-enable clicks before the next test. */
    @After
    public void tearDown() {
        // 50 ms of looper runs and sleeps before the next test builds a new activity.
        idle(50);
    }

    @Test
    public void marketListsServerResourcesByTypeAndCity() {
        // Tab 0 is the one whose resource type id is 0; the server returns five resources for it.
        until("tabs", () -> tab(0) != null);
        MarketTabFragment all = tab(0);
        // On timeout the failure message includes the current row count.
        until("list", () -> rows(all).size() == 5, () -> "" + rows(all).size());
        assertEquals("王府井步行街LED大屏", rows(all).get(0).getTitle());
        // The type 1 tab already exists before the city is chosen, unlike the type 4 tab checked
        // later.
        until("tab of type 1", () -> tab(1) != null);
        // the city choice refreshes the list with that city, and a pull to refresh keeps it
        fragment(MarketFragment.class).getView().findViewById(R.id.ll_toolbar_city).performClick();
        // The city picker is the most recent popup window, and its levels are read from its
        // content view.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView first = popup.findViewById(R.id.lv_first_level);
        until("cities", () -> first.getAdapter().getCount() > 1);
        // a header tapped before its level has a pick goes back to that level; going back to the
        // first level clears its pick
        popup.findViewById(R.id.tv_first_level).performClick();
        // Scans the first-level list for the entry named 北京; if none matches, index 0 is used.
        int beijing = 0;
        for (int i = 0; i < first.getAdapter().getCount(); i++) {
            if ("北京".equals(((CityDistrict) first.getAdapter().getItem(i)).getName())) beijing = i;
        }
        // Only the position and id are needed to select the row, so no view is passed.
        first.performItemClick(null, beijing, beijing);
        ListView second = popup.findViewById(R.id.lv_second_level);
        until("districts", () -> second.getAdapter().getCount() > 0);
        popup.findViewById(R.id.tv_second_level).performClick();
        popup.findViewById(R.id.tv_first_level).performClick();
        // After going back to the first level, the entry chosen before is no longer marked chosen.
        assertFalse(((CityDistrict) first.getAdapter().getItem(beijing)).isChoose);
        first.performItemClick(null, beijing, beijing);
        // Waits until the second level is shown again for the re-chosen city.
        until("districts again", () -> second.getVisibility() == View.VISIBLE);
        second.performItemClick(null, 0, 0);
        // The city filter leaves two of the five resources in the all-types tab.
        until("city list", () -> rows(all).size() == 2);
        assertEquals("北京", text(fragment(MarketFragment.class).getView(), R.id.toolbar_title));
        // a tab built after the choice lists that city too: 北京 has no 电梯海报
        fragment(MarketFragment.class).viewPager.setCurrentItem(4);
        // Either rows or the empty-state text ends the wait, since an empty result never gets
        // rows.
        until("tab of type 4", () -> tab(4) != null && (!rows(tab(4)).isEmpty() || showsEmpty(tab(4))));
        assertEquals(0, rows(tab(4)).size());
        // After a pull to refresh the list still has two rows, so the refresh kept the chosen
        // city.
        all.mRecyclerView.forceToRefresh();
        idle(300);
        assertEquals(2, rows(all).size());
    }

    @Test
    public void detailShowsTheResourceAndOpensChat() {
        login();
        View detail = openDetail("王府井步行街LED大屏");
        // Waits for the issue price, which appears only once the detail data has loaded.
        until("price", () -> "100.0".equals(text(detail, R.id.tv_issue_price)));
        assertEquals("120.0", text(detail, R.id.tv_cur_price));
        // the play-time tab is handed the resource's span
        ((TabLayout) detail.findViewById(R.id.tab)).getTabAt(2).select();
        idle(50);
        RecyclerView plays = fragment(PlayTimeFragment.class).getView().findViewById(R.id.play_list);
        assertEquals(1, plays.getAdapter().getItemCount());
        // This first row's start time is kept to compare with the next resource's list at the end.
        String span = ((PlayTimeAdapter) plays.getAdapter()).getData().get(0).getFormTime();
        // a second detail opened from this one and closed again leaves this one's resource and owner
        DetailFragment second = DetailFragment.newInstance(rows(tab(0)).get(rows(tab(0)).size() - 1));
        fragment(DetailFragment.class).start(second);
        // Waits until the second detail has loaded its own price.
        until("second detail", () -> second.getView() != null && !text(second.getView(), R.id.tv_issue_price).isEmpty());
        second.pop();
        idle(50);
        // The chat intent must still carry resId 101 and receiver 1201 after the second detail was
        // popped.
        detail.findViewById(R.id.ll_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("101", chat.getStringExtra("resId"));
        assertEquals("1201", chat.getStringExtra("receiverId"));
        // the next detail's tab shows its own span
        fragment(DetailFragment.class).pop();
        View next = openDetail("中关村地铁站广告牌");
        until("price", () -> "50.0".equals(text(next, R.id.tv_issue_price)));
        ((TabLayout) next.findViewById(R.id.tab)).getTabAt(2).select();
        idle(50);
        RecyclerView nextPlays = fragment(PlayTimeFragment.class).getView().findViewById(R.id.play_list);
        // A different start time shows the play-time tab was rebuilt for the new resource.
        assertFalse(span.equals(((PlayTimeAdapter) nextPlays.getAdapter()).getData().get(0).getFormTime()));
    }

    @Test
    public void favouriteTogglesOnTheServer() throws Exception {
        login();
        View detail = openDetail("王府井步行街LED大屏");
        until("loaded", () -> !text(detail, R.id.tv_cur_price).isEmpty());
        detail.findViewById(R.id.ll_favorite).performClick();
        until("favourite", () -> "取消自选".equals(text(detail, R.id.tv_favorite)));
        // The server's favourites list for user 1202 now holds resource 101.
        assertTrue(get("favorites?userId=1202&pageNo=1&pageSize=10").contains("\"resId\":\"101\""));
        // Waits before tapping the same view again.
        idle(100);
        detail.findViewById(R.id.ll_favorite).performClick();
        until("unfavourite", () -> "添加自选".equals(text(detail, R.id.tv_favorite)));
        // The second tap removed the favourite on the server, not just in the label.
        assertFalse(get("favorites?userId=1202&pageNo=1&pageSize=10").contains("\"resId\":\"101\""));
    }

    @Test
    public void buyRefusesZeroAndThenLowersTheBalance() {
        login();
        View detail = openDetail("王府井步行街LED大屏");
        until("loaded", () -> !text(detail, R.id.tv_cur_price).isEmpty());
        detail.findViewById(R.id.ll_buy).performClick();
        idle(50);
        // The buy sheet is a child fragment of the detail tagged "buy".
        View dialog = fragment(DetailFragment.class).getChildFragmentManager().findFragmentByTag("buy").getView();
        // a price with no digit yet leaves the count, and a step starts it from 0.0
        EditText price = dialog.findViewById(R.id.ed_price);
        // A price of "." has no digit, so tapping the step button sets it to "0.0"; the old price
        // is then put back.
        String cur = price.getText().toString();
        price.setText(".");
        dialog.findViewById(R.id.tv_add_price).performClick();
        assertEquals("0.0", price.getText().toString());
        price.setText(cur);
        idle(50);
        ((EditText) dialog.findViewById(R.id.ed_number)).setText("0");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        idle(50);
        assertEquals("请输入正确的数值", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.ed_number)).setText("2");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        until("order", () -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The cached balance is read after the order is placed.
        assertEquals(7760.0, CacheManager.getInstance(activity).getUserCacheInfo().getBalance(), 0.001);
    }

    @Test
    public void sellPutsAnOrderOnTheServer() throws Exception {
        login();
        View detail = openDetail("王府井步行街LED大屏");
        until("loaded", () -> !text(detail, R.id.tv_cur_price).isEmpty());
        detail.findViewById(R.id.ll_sell).performClick();
        idle(50);
        // The sell sheet is a child fragment tagged "sell".
        View dialog = fragment(DetailFragment.class).getChildFragmentManager().findFragmentByTag("sell").getView();
        ((EditText) dialog.findViewById(R.id.ed_price)).setText("0");
        ((EditText) dialog.findViewById(R.id.ed_number)).setText("3");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // A price of 0 is refused straight away on click, before any looper run.
        assertEquals("请输入正确的数值", ShadowToast.getTextOfLatestToast());
        idle(50);
        ((EditText) dialog.findViewById(R.id.ed_price)).setText("130");
        ((EditText) dialog.findViewById(R.id.ed_number)).setText("3");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        until("order", () -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The entrust list read back from the server for user 1202 holds the price 130.
        assertTrue(get("entrusts?userId=1202&pageNo=1&pageSize=10").contains("\"price\":130"));
    }

    @Test
    public void aNetworkErrorLeavesListAndDetailUsable() throws Exception {
        login();
        until("tabs", () -> tab(0) != null);
        MarketTabFragment all = tab(0);
        until("list", () -> rows(all).size() == 5);
        // From here every request from the app fails until the finally block starts the server
        // again.
        StubServer.stop();
        try {
            // a failed pull to refresh closes its header
            all.mRecyclerView.forceToRefresh();
            until("refresh failed", () -> "刷新失败,网络错误".equals(ShadowToast.getTextOfLatestToast()));
            // The refresh header at position 0 has height 0 again after the failure.
            assertEquals(0, all.mRecyclerView.getLayoutManager().findViewByPosition(0).getLayoutParams().height);
            // a detail whose data has not come takes taps on its chart and buy
            View detail = openDetail("王府井步行街LED大屏");
            idle(100);
            ((ViewGroup) detail.findViewById(R.id.scv_chart)).getChildAt(1).performClick();
            detail.findViewById(R.id.ll_buy).performClick();
            idle(50);
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void commentAndReplyAppear() throws Exception {
        login();
        View detail = openDetail("王府井步行街LED大屏");
        until("loaded", () -> !text(detail, R.id.tv_cur_price).isEmpty());
        // The more button opens a popup whose comments entry opens the comment input sheet.
        detail.findViewById(R.id.ll_more).performClick();
        idle(50);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.comments).performClick();
        idle(50);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("位置很好");
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        CommentFragment comments = fragment(CommentFragment.class);
        // The comment list's adapter is cast so its data list can be polled.
        RcvBaseAdapter<CommentsInfo> adapter = (RcvBaseAdapter<CommentsInfo>)
                ((RecyclerView) comments.getView().findViewById(R.id.comment_list)).getAdapter();
        until("comment", () -> adapter.getDataList().size() == 1);
        assertEquals("位置很好", adapter.getDataList().get(0).getContent());
        // Waits before tapping the first comment row, which opens the reply sheet.
        idle(100);
        ViewGroup list = comments.getView().findViewById(R.id.comment_list);
        list.getChildAt(0).performClick();
        idle(50);
        sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText("谢谢");
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
        // The reply is attached to the first comment, not added as a second one.
        until("reply", () -> adapter.getDataList().get(0).getReplies().size() == 1);
        // The server's comment list for resource 101 contains the reply text.
        assertTrue(get("comments?resId=101&sortby=create_time&asc=asc&pageNo=1&pageSize=10").contains("谢谢"));
    }

    // ------------------------------------------------------------------ helpers

    /** Caches user 1202 and fills it from the server as the app's sync does. */
    private void login() {
        UserCache user = new UserCache();
        user.setId("1202");
        user.setPassword("123456");
        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        cache.setUserInfo(user);
        // Runs the app's own sync for user 1202 to fill the cached user from the server.
        SyncManager.getInstance(activity).syncData("1202");
        // The asset list being non-null marks that the sync has filled the cache.
        until("user synced", () -> cache.getUserCacheInfo().getAssertDtoList() != null);
    }

    private View openDetail(String title) {
        until("tabs", () -> tab(0) != null);
        MarketTabFragment all = tab(0);
        until("list", () -> rows(all).size() > 0);
        // Lets the rows lay out, since only attached child views are scanned below.
        idle(100);
        // Only rows currently on screen are checked; if none matches, the wait below times out.
        for (int i = 0; i < all.mRecyclerView.getChildCount(); i++) {
            View row = all.mRecyclerView.getChildAt(i);
            TextView tv = row.findViewById(R.id.tv_res_title);
            if (tv != null && title.equals(tv.getText().toString())) row.performClick();
        }
        until("detail", () -> fragment(DetailFragment.class) != null && fragment(DetailFragment.class).getView() != null);
        return fragment(DetailFragment.class).getView();
    }

    private MarketTabFragment tab(int type) {
        for (Fragment f : all(activity.getSupportFragmentManager())) {
            // Tabs are matched on the id of the TypeRes passed in their "resType" argument.
            if (f instanceof MarketTabFragment && ((TypeRes) f.getArguments().getSerializable("resType")).getId() == type) {
                return (MarketTabFragment) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : all(activity.getSupportFragmentManager())) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /**
     * Collects each fragment before its children, recursing through every child fragment manager.
     */
    private static List<Fragment> all(FragmentManager fm) {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            list.add(f);
            list.addAll(all(f.getChildFragmentManager()));
        }
        return list;
    }

    private static List<Res> rows(MarketTabFragment tab) {
        // An empty list instead of null lets size checks run before the tab or its adapter exists.
        if (tab == null || tab.mRecyclerView == null || tab.mRecyclerView.getAdapter() == null) return new ArrayList<>();
        // The list's adapter wraps the tab's own adapter, whose data list holds the rows.
        return ((MarketTabFragment.ResAdapter) ((LRecyclerViewAdapter) tab.mRecyclerView.getAdapter()).getInnerAdapter()).getDataList();
    }

    private static boolean showsEmpty(MarketTabFragment tab) {
        // Looks for a visible TextView child of the loading layout showing the empty-state text.
        for (int i = 0; tab.loadingLayout != null && i < tab.loadingLayout.getChildCount(); i++) {
            View state = tab.loadingLayout.getChildAt(i);
            if (state.getVisibility() == View.VISIBLE && state instanceof TextView && "暂无数据".equals(((TextView) state).getText().toString())) return true;
        }
        return false;
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String get(String path) throws Exception {
        // Reads the whole response body as one token, the same way the login test reads its item.
        try (InputStream in = new URL("http://127.0.0.1:8080/fist-app/" + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Runs at least once, so idle(0) still runs the looper one time.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    private static void until(String what, BooleanSupplier done) {
        until(what, done, () -> "");
    }

    private static void until(String what, BooleanSupplier done, java.util.function.Supplier<String> state) {
        // Gives each condition 30 seconds before failing.
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before each looper run, so one already true returns at once.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + " " + state.get());
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt during a wait becomes an unchecked exception that fails the test.
            throw new IllegalStateException(e);
        }
    }
}
