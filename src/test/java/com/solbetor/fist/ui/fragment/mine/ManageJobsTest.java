/*
 * Tests the screens of user 1201 for published resources, bookings and placements against the stub
 * server under Robolectric. setUp starts and resets the server, caches a user holding only the id
 * 1201, and builds MainActivity; each test opens a screen over the main fragment, switches its
 * ViewPager tabs and reads rows from a list that it measures and lays out by hand. The local await
 * pumps the main looper between checks, so UI callbacks and server replies run while it waits.
 * Dialogs, toasts and countdown threads are checked through Robolectric shadows and thread stack
 * traces, and the API client sets up and verifies server data directly.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solbetor.fist.R;
import com.solbetor.fist.api.ApiRetrofit;
import com.solbetor.fist.api.APIService;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.ApplyAppointments;
import com.solbetor.fist.pojo.entry.RequestUtil;
import com.solbetor.fist.ui.MainActivity;
import com.solbetor.fist.ui.fragment.MainFragment;
import com.solbetor.fist.ui.fragment.mine.issue.EditResFragment;
import com.solbetor.fist.ui.fragment.mine.reserve.AppointmentInfoFragment;

import me.yokeyword.fragmentation.SupportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Published resources, editing one, bookings and placements of user 1201, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ManageJobsTest {

    /**
     * Talks to the server without the UI, to create test data and read back results.
     */
    private final APIService api = ApiRetrofit.getInstance().getApiService();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // start runs before every test and reset restores the server's data, so each test sees the
        // same rows.
        StubServer.start();
        StubServer.reset();
        // The cached user has only its id, which is all the screens below read from the cache.
        UserCache user = new UserCache();
        user.setId("1201");
        CacheManager.getInstance(MyApp.getContext()).setUserInfo(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Removing the user keeps it out of the next test.
        CacheManager.getInstance(MyApp.getContext()).removeUserCache();
    }

    @Test
    public void publishedResourcesAreListedByStatusAndCancelledUnshelvedOrEdited() throws Exception {
        Fragment host = open(IssueManageFragment.newInstance());
        // The first tab lists one resource; cancelling it after confirming the dialog must empty
        // the list.
        assertEquals(Collections.singletonList("东直门写字楼电梯海报"), page(host, 0, 1));
        click(page(host, 0), 0, R.id.btn_issue_manage_cancel);
        confirm();
        await(() -> rows(page(host, 0)).isEmpty());

        // The order of the two rows is not fixed, so they are picked by title.
        List<String> passed = page(host, 1, 2);
        click(page(host, 1), passed.indexOf("王府井步行街LED大屏"), R.id.btn_issue_manage_edit);
        // Editing a resource that has trades shows a dialog with a message instead of opening the
        // editor.
        await(() -> "已经有存在的交易,需要先进行回购后,才能进行编辑".equals(message(ShadowDialog.getLatestDialog())));
        ShadowDialog.getLatestDialog().dismiss();
        click(page(host, 1), passed.indexOf("中关村地铁站广告牌"), R.id.btn_issue_manage_cancel);
        confirm();
        await(() -> rows(page(host, 1)).size() == 1);

        assertEquals(Collections.singletonList("三里屯路边广告牌"), page(host, 2, 1));
        // Editing a resource of the third tab opens the editor.
        click(page(host, 2), 0, R.id.btn_issue_manage_edit);
        await(() -> top() instanceof EditResFragment);
    }

    @Test
    public void editingAResourceChecksTheFormAndPutsItsNewValues() throws Exception {
        // The editor is opened only after the app's list of resource types has loaded.
        await(() -> !MyApp.getInstance().resTypeList.isEmpty());
        Fragment host = open(IssueManageFragment.newInstance());
        click(page(host, 1), page(host, 1, 2).indexOf("中关村地铁站广告牌"), R.id.btn_issue_manage_edit);
        EditResFragment edit = await(() -> top() instanceof EditResFragment ? (EditResFragment) top() : null);
        EditText title = edit.getView().findViewById(R.id.et_issue_title);
        assertEquals("中关村地铁站广告牌", title.getText().toString());
        RecyclerView pics = edit.getView().findViewById(R.id.rv_issue_select_pic);
        await(() -> pics.getAdapter().getItemCount() == 2); // the downloaded picture and the add cell

        // A blank title is refused with a toast before any request is made.
        title.setText(" ");
        edit.getView().findViewById(R.id.toolbar_right_btn).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        title.setText("中关村地铁站新广告牌");
        edit.getView().findViewById(R.id.toolbar_right_btn).performClick();
        await(() -> "编辑成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new title is read back from the server for resource 102.
        assertEquals("中关村地铁站新广告牌", api.getResById("102").blockingFirst().getData().getTitle());
    }

    @Test
    public void bookingsAreListedByStatusCancelledAndShowTheirDates() throws Exception {
        // a running booking: one day booked today on a resource 1201 holds, passed by its owner
        ApplyAppointments apply = new ApplyAppointments();
        // Books resource 109 for today in the name of 1201; the id returned by the booking is then
        // passed.
        apply.setResId("109");
        apply.setApplicant("1201");
        apply.setApplyDateList(Collections.singletonList(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        Response<?> booked = (Response<?>) api.createAppointment(RequestUtil.getRequest(apply)).blockingFirst();
        api.passThrow((String) booked.getData()).blockingFirst();

        Fragment host = open(ReserveManageFragment.newInstance());
        // The booking screen has four tabs, and the counts below are the rows each one lists.
        assertEquals(4, ((ViewPager) host.getView().findViewById(R.id.vp_content)).getAdapter().getCount());
        assertEquals(2, page(host, 1, 2).size());
        assertEquals(2, page(host, 2, 2).size());
        assertEquals(Collections.singletonList("深圳湾地铁站灯箱"), page(host, 3, 1));
        // Booked for today, the running booking's countdown starts at 0 days.
        await(() -> text(row(page(host, 3), 0), R.id.tv_throw_time).matches("0天\\d+时\\d+分\\d+秒"));

        assertEquals(2, page(host, 0, 2).size());
        // Cancelling the second row leaves one; clicking the remaining row opens its details,
        // which show 2 selected days.
        click(page(host, 0), 1, R.id.ll_apply_cancel);
        confirm();
        await(() -> "取消申请成功".equals(ShadowToast.getTextOfLatestToast()) && rows(page(host, 0)).size() == 1);
        row(page(host, 0), 0).performClick();
        AppointmentInfoFragment info = await(() -> top() instanceof AppointmentInfoFragment ? (AppointmentInfoFragment) top() : null);
        assertEquals("当前你已经选择了2天", text(info.getView(), R.id.tv_appointment_select_date));
        MineJobsTest.drawShowsText(info.getView().findViewById(R.id.calendar_info));
    }

    @Test
    public void placementApplicationsArePassedOrRejectedAndPlacementsListedByStatus() throws Exception {
        Fragment host = open(PutManageFragment.newInstance());
        assertEquals(2, page(host, 0, 2).size());
        // Passing the first application leaves one row, which is then rejected.
        click(page(host, 0), 0, R.id.tv_agree);
        confirm();
        await(() -> "已通过".equals(ShadowToast.getTextOfLatestToast()) && rows(page(host, 0)).size() == 1);
        click(page(host, 0), 0, R.id.tv_reject);
        confirm();
        await(() -> "已拒绝".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(3, page(host, 1, 3).size());
        assertEquals(2, page(host, 2, 2).size());
        // Running placements show a countdown with any number of days.
        await(() -> text(row(page(host, 2), 0), R.id.tv_throw_time).matches("\\d+天\\d+时\\d+分\\d+秒"));
        assertEquals(2, page(host, 3, 2).size());
    }

    @Test
    public void listsAddTheirNextPageAndComeBackFromAFailedNetwork() throws Exception {
        // Countdown threads already running before the screens open; the final check needs no
        // others to remain.
        Set<Thread> timers = timers();
        for (SupportFragment screen : new SupportFragment[]{ReserveManageFragment.newInstance(), PutManageFragment.newInstance(), IssueManageFragment.newInstance()}) {
            Fragment host = open(screen);
            for (int i = 0; i < ((ViewPager) host.getView().findViewById(R.id.vp_content)).getAdapter().getCount(); i++) {
                Fragment p = page(host, i);
                await(() -> shown(p, "正在刷新...") == null && (!rows(p).isEmpty() || shown(p, "暂无数据") != null));   // loaded; an empty page's refresh ends too
                // mPageSize is a public field; setting it to 1 makes each page hold one row, so a
                // second page exists whenever the total exceeds one.
                p.getClass().getField("mPageSize").setInt(p, 1);
                list(p).forceToRefresh();
                await(() -> shown(p, "正在刷新...") == null);
                // shownRows and more are taken from a successful load, before the server is
                // stopped.
                int shownRows = rows(p).size();
                boolean more = p.getClass().getField("mTotalPage").getInt(p) > 1;

                StubServer.stop();   // a failed refresh ends and offers a reload, a failed next page a retry
                list(p).forceToRefresh();
                await(() -> shown(p, "正在刷新...") == null && shown(p, "加载失败，点击重试") != null);
                if (more) {
                    // An idle scroll state starts loading the next page, which fails with the
                    // server stopped.
                    list(p).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                    await(() -> shown(p, "网络不给力啊，点击再试一次吧") != null);
                }
                StubServer.start();   // the retried page is added after the first; the reload hides the error
                if (more) {
                    ((View) shown(p, "网络不给力啊，点击再试一次吧").getParent()).performClick();   // the footer
                    await(() -> rows(p).size() == 2);
                    // Only countdown rows are checked: the second row's countdown must be at least
                    // one day.
                    if (row(p, 1).findViewById(R.id.tv_throw_time) != null)
                        await(() -> text(row(p, 1), R.id.tv_throw_time).matches("[1-9]\\d*天\\d+时\\d+分\\d+秒"));
                }
                shown(p, "加载失败，点击重试").performClick();
                // The reload hides the error and brings back the same rows as before the failure.
                await(() -> shown(p, "加载失败，点击重试") == null && rows(p).size() == shownRows);
            }
            // Each screen is popped before the next, so open finds the main fragment on top again.
            screen.pop();
        }
        await(() -> timers.containsAll(timers()));   // the countdown threads end with their pages
    }

    @Test
    public void withNoCachedUserTheBookingsAndPlacementsOfNoOneShow() throws Exception {
        // With no cached user, every tab of both screens must show its empty text and no rows.
        CacheManager.getInstance(MyApp.getContext()).removeUserCache();
        for (SupportFragment screen : new SupportFragment[]{ReserveManageFragment.newInstance(), PutManageFragment.newInstance()}) {
            Fragment host = open(screen);
            for (int i = 0; i < 4; i++) {
                Fragment p = page(host, i);
                await(() -> shown(p, "暂无数据") != null && rows(p).isEmpty());
            }
            screen.pop();
        }
    }

    // ---------------------------------------------------------------- helpers

    private static LRecyclerView list(Fragment page) {
        // Every tab page uses the same list id.
        return page.getView().findViewById(R.id.rv_issue_manage_fail);
    }

    /** The shown text view of the page, its list laid out, that reads text, or null. */
    private static View shown(Fragment page, String text) {
        // rows is called only to lay the list out, so its children exist before the search.
        rows(page);
        return shown(page.getView(), text);
    }

    /**
     * Depth-first search that only matches text views currently shown.
     */
    private static View shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = shown(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The running countdown threads of the placement and booking pages. */
    private static Set<Thread> timers() {
        // Threads are recognised by a run method of an inner class named TimeThread in their
        // stack.
        Set<Thread> timers = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
            if (Arrays.toString(t.getValue()).contains("$TimeThread.run")) timers.add(t.getKey());
        return timers;
    }

    private Fragment top() {
        // Idling the main looper commits pending fragment transactions before the container is
        // read.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private Fragment open(SupportFragment screen) throws Exception {
        // Screens are opened only over the main fragment, and the call returns once the new screen
        // is on top.
        MainFragment main = await(() -> top() instanceof MainFragment ? (MainFragment) top() : null);
        main.startBrotherFragment(screen);
        return await(() -> top() == screen ? screen : null);
    }

    /** The tab page at index, shown. */
    private Fragment page(Fragment host, int index) throws Exception {
        ViewPager pager = host.getView().findViewById(R.id.vp_content);
        // The pager switches without animation; the page is the child fragment with the
        // user-visible hint and a created view.
        pager.setCurrentItem(index, false);
        return await(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments())
                if (f.getUserVisibleHint() && f.getView() != null) return f;
            return null;
        });
    }

    /** The titles of the page's rows once it shows count of them. */
    private List<String> page(Fragment host, int index, int count) throws Exception {
        Fragment page = page(host, index);
        // Titles are read only once the page shows exactly count rows, so a half-loaded list is
        // never returned.
        await(() -> rows(page).size() == count);
        List<String> titles = new ArrayList<>();
        for (View row : rows(page)) titles.add(text(row, R.id.tv_res_title));
        return titles;
    }

    private static List<View> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.rv_issue_manage_fail);
        // An unlaid RecyclerView has no child views, so it is given an exact 480 × 4000 size; only
        // children holding a title count, which skips header and footer views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.tv_res_title) != null) rows.add(list.getChildAt(i));
        return rows;
    }

    private static View row(Fragment page, int index) {
        return rows(page).get(index);
    }

    private static void click(Fragment page, int row, int id) {
        row(page, row).findViewById(id).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        // null when there is no dialog or it has no message view.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.tvMessage);
        return message == null ? null : message.getText().toString();
    }

    private static void confirm() {
        // Confirms the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    }

    /** Runs the main looper until the condition gives a non-null, non-false value (30 s at most). */
    private static <T> T await(Callable<T> condition) throws Exception {
        // Checks every 20 ms for at most 30 s; the sleep lets background threads move on between
        // checks, and false counts like null.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            T v = condition.call();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
