/*
 * Drives the publish screen, IssueFragment, against StubServer. Each test logs in as user 1201 by
 * caching a UserCache, starts MainActivity, waits for the category list, and opens the publish
 * screen through the publish tab's category menu; the cache is cleared afterwards. Helpers fill
 * each field through its own screen or dialog, and publishExpecting taps the toolbar button and
 * waits for the toast that reports the outcome. pendingOf asks the server directly for the user's
 * resources to check what was or was not stored.
 */
package com.solbetor.fist.ui.fragment.issue;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.solbetor.fist.R;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Scanner;

import stub.server.StubServer;

import static com.solbetor.fist.ui.fragment.home.HomeTestSupport.await;
import static com.solbetor.fist.ui.fragment.home.HomeTestSupport.find;
import static com.solbetor.fist.ui.fragment.home.HomeTestSupport.pickRegion;
import static com.solbetor.fist.ui.fragment.home.HomeTestSupport.searchUnreachable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a resource against the server stand-in: each field's screen, the checks, the upload. */
@RunWith(RobolectricTestRunner.class)
public class IssueJobsTest {
    /**
     * Both fields are rebuilt in setUp; issue is the publish screen opened from the menu.
     */
    private MainActivity activity;
    private IssueFragment issue;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        // The server is reset before the activity sends its first requests.
        StubServer.reset();
        // These permissions are granted before any screen could ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        UserCache user = new UserCache();
        user.setId("1201");
        // The user is cached before the activity is built, so the publish tab finds a logged-in
        // user.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).setUserInfo(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At least two categories are needed, because setUp picks the first and fillAll the
        // second.
        await(() -> MyApp.getInstance().resTypeList.size() > 1);
        // The publish entry's category menu opens the publish screen of the chosen category.
        activity.findViewById(R.id.tab_publish).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup content is laid out by hand at 480 by 800, since RecyclerView binds rows only
        // during layout.
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 800);
        RecyclerView categories = menu.findViewById(R.id.rv_menu);
        // Tapping the first category opens IssueFragment with that category already set, as the
        // assertion below checks.
        await(() -> categories.findViewHolderForAdapterPosition(0)).itemView.performClick();
        issue = await(() -> find(activity, IssueFragment.class));
        assertEquals(MyApp.getInstance().resTypeList.get(0).getTypeName(), right(R.id.stv_issue_category));
    }

    @After
    public void logOut() {
        // clearCache drops the logged-in user so it does not carry over to later tests.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clearCache();
    }

    private View view(int id) {
        return issue.getView().findViewById(id);
    }

    /**
     * A SuperTextView row shows its current value as the right-hand text.
     */
    private String right(int id) {
        return ((SuperTextView) view(id)).getRightString();
    }

    private void publishExpecting(String toast) throws Exception {
        // Resetting first keeps an older toast with the same text from satisfying the wait.
        ShadowToast.reset();
        issue.getView().findViewById(R.id.toolbar_right_btn).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void pickPictures(String... names) throws Exception {
        RecyclerView grid = (RecyclerView) view(R.id.rv_issue_select_pic);
        // The last grid cell is the add tile. The pictures sit before it, so the count checked
        // below is pictures plus one.
        RecyclerView.ViewHolder add = await(() -> grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1));
        add.itemView.performClick();
        // The add tile starts a picker for a result, and the test answers that request itself.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Each file is a real 64 by 48 PNG in the cache directory.
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        // The paths are returned under selectItems with RESULT_OK as the picker's result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", paths));
        // Two names give three cells: two pictures and the add tile.
        await(() -> grid.getAdapter().getItemCount() == names.length + 1);
    }

    private void pickDate(int id, int daysFromNow) throws Exception {
        view(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromNow);
        // Calendar.MONTH is zero-based, as updateDate expects, so the month passes through
        // unchanged.
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the row shows a date; the date's format is not checked.
        await(() -> right(id) != null && !right(id).isEmpty());
    }

    private void fillAll(String title) throws Exception {
        // Uses two pictures named after the title, then fills in the title, description, price 80
        // and a minimum of 2 days.
        pickPictures(title + "1", title + "2");
        ((EditText) view(R.id.et_issue_title)).setText(title);
        ((EditText) view(R.id.et_issue_description)).setText("地铁口，人流大");
        ((EditText) view(R.id.et_issue_price)).setText("80");
        ((EditText) view(R.id.et_issue_min_throw_days)).setText("2");
        view(R.id.stv_issue_city).performClick();
        // This is the same three-level walk as on the home screen, but this row joins the levels
        // with dots.
        pickRegion(ShadowDialog.getLatestDialog(), "北京", "北京", "东城");
        assertEquals("北京.北京.东城", right(R.id.stv_issue_city));

        // Category: the list of categories, the second one chosen.
        view(R.id.stv_issue_category).performClick();
        CategoryFragment category = await(() -> find(activity, CategoryFragment.class));
        RecyclerView types = category.getView().findViewById(R.id.rv_issue_category);
        // Choosing position 1 replaces the category picked in setUp, as the wait below checks.
        await(() -> types.findViewHolderForAdapterPosition(1)).itemView.performClick();
        String second = MyApp.getInstance().resTypeList.get(1).getTypeName();
        await(() -> second.equals(right(R.id.stv_issue_category)));

        // Location: the addresses around the fix, the first one preselected and confirmed.
        view(R.id.stv_issue_location).performClick();
        LocationFragment location = await(() -> find(activity, LocationFragment.class));
        RecyclerView addresses = location.getView().findViewById(R.id.rv_location);
        await(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() > 0);
        location.getView().findViewById(R.id.toolbar_right_btn).performClick();
        await(() -> "北京市东城区王府井大街".equals(right(R.id.stv_issue_location)));

        // Start is tomorrow and end is in ten days, a valid range that startAfterEndIsRefused then
        // overturns.
        pickDate(R.id.stv_issue_stime, 1);
        pickDate(R.id.stv_issue_etime, 10);
    }

    private static String pendingOf(String userId) throws Exception {
        // Asks the server for the user's first 50 resources of status 0, oldest first.
        URL url = new URL("http://www.server.example:8080/fist-app/resources?userId=" + userId
                + "&city=&type=0&status=0&sortby=create_time&order=asc&pageNo=1&pageSize=50");
        try (Scanner s = new Scanner(url.openStream(), "UTF-8")) {
            // The delimiter \A matches only at the start of input, so next returns the whole body
            // as one string.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void publishingPostsTheResourceToTheOwnersAuditingList() throws Exception {
        fillAll("东单路口灯箱");
        publishExpecting("发布成功");
        // After success the screen closes, so find returns null once IssueFragment is gone.
        await(() -> find(activity, IssueFragment.class) == null);
        String pending = pendingOf("1201");
        assertTrue(pending, pending.contains("东单路口灯箱"));
        // The stored resType is the id of the second category, the one fillAll chose.
        assertTrue(pending, pending.contains("\"resType\":" + MyApp.getInstance().resTypeList.get(1).getId()));
    }

    @Test
    public void publishChecksEachFieldInOrder() throws Exception {
        // With nothing filled, the first check is for pictures. Each later step fills one field,
        // and the toast moves on to the next check in order: title, description, price, city.
        publishExpecting("请选择图片");
        pickPictures("a");
        publishExpecting("标题不能为空");
        ((EditText) view(R.id.et_issue_title)).setText("标题");
        publishExpecting("描述不能为空");
        ((EditText) view(R.id.et_issue_description)).setText("描述");
        publishExpecting("发现价格不能为空");
        ((EditText) view(R.id.et_issue_price)).setText("10");
        publishExpecting("选择城市不能为空");
    }

    @Test
    public void startAfterEndIsRefused() throws Exception {
        fillAll("倒序日期");
        // Picking the start again at 20 days puts it after the end at 10.
        pickDate(R.id.stv_issue_stime, 20);
        publishExpecting("开始时间不能大于结束时间");
        // The refused resource must not reach the server's list.
        assertTrue(!pendingOf("1201").contains("倒序日期"));
    }

    @Test
    public void aPriceOfOnlyADotIsRefused() throws Exception {
        fillAll("小数点价格");
        ((EditText) view(R.id.et_issue_price)).setText(".");
        // A lone dot passes the empty-price check but fails the format check.
        publishExpecting("发行价格格式不正确");
    }

    @Test
    public void theAddTileCannotBeDraggedOntoAPicture() throws Exception {
        pickPictures("drag1", "drag2");
        RecyclerView grid = (RecyclerView) view(R.id.rv_issue_select_pic);
        // The touch helper and its callback are private, so reflection reads them.
        Field helper = IssueFragment.class.getDeclaredField("mItemTouchHelper");
        helper.setAccessible(true);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callback.get(helper.get(issue));
        // With two pictures, the add tile is at position 2.
        RecyclerView.ViewHolder add = await(() -> grid.findViewHolderForAdapterPosition(2));
        // onMove refuses to move the add tile onto the first picture, and the cell count stays at
        // three.
        assertFalse(drag.onMove(grid, add, grid.findViewHolderForAdapterPosition(0)));
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void titleCounterWarnsAtItsLimit() throws Exception {
        EditText title = (EditText) view(R.id.et_issue_title);
        // The text is 23 characters and one more is appended, so 24 reaches the limit.
        title.setText("一二三四五六七八九十一二三四五六七八九十一二三");
        title.append("四");
        assertEquals("24/24", ((TextView) view(R.id.tv_editor_title_length_hint)).getText().toString());
        await(() -> "亲!超过24字上限".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deletingAPictureKeepsTheFile() throws Exception {
        pickPictures("keep1", "keep2");
        RecyclerView grid = (RecyclerView) view(R.id.rv_issue_select_pic);
        // The first picture's delete button removes it, leaving one picture and the add tile.
        await(() -> grid.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.bt_home_del).performClick();
        await(() -> grid.getAdapter().getItemCount() == 2);
        // Only the grid entry goes; the file on disk remains.
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "keep1.png").exists());
    }

    @Test
    public void locationSearchHintBecomesThePickedPlace() throws Exception {
        view(R.id.stv_issue_location).performClick();
        LocationFragment location = await(() -> find(activity, LocationFragment.class));
        RecyclerView addresses = location.getView().findViewById(R.id.rv_location);
        await(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() > 0);
        // A search the server cannot answer leaves the screen as it is.
        searchUnreachable(location.getView().findViewById(R.id.et_search_input), "王府井");
        ((EditText) location.getView().findViewById(R.id.et_search_input)).setText("中关村");
        // Typing 中关村 must bring back exactly one hint.
        ListView hints = location.getView().findViewById(R.id.lv_search_hint);
        await(() -> hints.getAdapter().getCount() == 1);
        // Picking the hint refills the address list, and its first row must become the picked
        // place.
        hints.performItemClick(hints, 0, 0);
        await(() -> {
            RecyclerView.ViewHolder first = addresses.findViewHolderForAdapterPosition(0);
            return first != null && "中关村地铁站广告牌".equals(
                    ((TextView) first.itemView.findViewById(R.id.tv_addr_name)).getText().toString());
        });
        // Confirming writes that place's address to the location row.
        location.getView().findViewById(R.id.toolbar_right_btn).performClick();
        await(() -> "北京市海淀区中关村大街".equals(right(R.id.stv_issue_location)));
    }
}
