/*
 * Exercises the home tab of MainActivity against StubServer, which is started once for the class
 * and reset before each test, with location permissions granted before the activity is built. Each
 * test clicks a view of HomeFragment, then uses the shared await helper to pump the main looper
 * until the opened screen shows the expected server data. The map tests also point
 * StandInServer.baseUrl at addresses that give no answer, restoring it afterwards. They read
 * private overlay and listener lists of the map library by reflection to count markers and
 * listeners.
 */
package com.solbetor.fist.ui.fragment.home;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.StandInServer;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.solbetor.fist.R;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.MainActivity;
import com.solbetor.fist.ui.fragment.market.detail.DetailFragment;
import com.solbetor.fist.widget.HomeTimePickerDialog;
import com.solbetor.fist.widget.calendar.DayView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import stub.server.StubServer;

import static com.solbetor.fist.ui.fragment.home.HomeTestSupport.await;
import static com.solbetor.fist.ui.fragment.home.HomeTestSupport.find;
import static com.solbetor.fist.ui.fragment.home.HomeTestSupport.pickRegion;
import static com.solbetor.fist.ui.fragment.home.HomeTestSupport.pickRow;
import static com.solbetor.fist.ui.fragment.home.HomeTestSupport.searchUnreachable;
import static com.solbetor.fist.ui.fragment.home.HomeTestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab against the server stand-in: hot resources, region and date pickers, search, the map. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Both fields are rebuilt in every setUp; home is the HomeFragment once await sees it added.
     */
    private MainActivity activity;
    private HomeFragment home;

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() throws Exception {
        StubServer.reset();
        // Permissions are granted before the activity is built, so they are already in place when
        // any screen first checks them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // find returns null until the fragment is added, which await treats as not ready, so this
        // waits up to 30 s.
        home = await(() -> find(activity, HomeFragment.class));
    }

    private View view(int id) {
        return home.getView().findViewById(id);
    }

    @Test
    public void homeTabShowsHotResourcesAndOpensOne() throws Exception {
        RecyclerView hot = (RecyclerView) view(R.id.recycle);
        // At least two hot resources must have arrived before the first row is opened.
        await(() -> hot.getAdapter().getItemCount() >= 2);
        assertEquals(3, ((ViewPager) view(R.id.banner)).getAdapter().getCount());
        // await retries until the holder exists, since rows appear only after layout runs on the
        // main looper.
        RecyclerView.ViewHolder first = await(() -> hot.findViewHolderForAdapterPosition(0));
        String title = ((TextView) first.itemView.findViewById(R.id.tv_ad_name)).getText().toString();
        assertTrue(title.length() > 0);
        first.itemView.performClick();
        // Clicking a hot resource must open DetailFragment within await's 30 s.
        await(() -> find(activity, DetailFragment.class));
    }

    @Test
    public void regionPickerWalksTheCityTree() throws Exception {
        // The city row opens the region dialog. pickRegion taps one level at a time and waits for
        // the list to change before the next tap.
        view(R.id.ll_search_city).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pickRegion(dialog, "北京", "北京", "东城");
        // 东城 has no areas under it: the pick ends there and the label holds the three levels.
        await(() -> "北京 北京 东城".equals(((TextView) view(R.id.tv_search_city)).getText().toString()));
        // The dialog closes itself once the last level is picked.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void dateRangeCalendarSetsBothLabels() throws Exception {
        view(R.id.ll_search_start_time).performClick();
        // The picker is a fragment, so find reaches it through the fragment managers.
        HomeTimePickerDialog dialog = await(() -> find(activity, HomeTimePickerDialog.class));
        // views collects DayView cells depth-first in tree order, the order indexOf counts in;
        // await retries until the dialog's view exists.
        List<DayView> days = await(() -> views(dialog.getView(), DayView.class));
        // Start is three days from today and end is six. Either may fall in the next month, which
        // indexOf handles.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 3);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 6);
        // onClick is called directly with a null view, and the first click sets the range start.
        days.get(indexOf(start)).onClick(null);
        // the chosen start day's number is drawn in a colour that shows
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        days.get(indexOf(start)).draw(canvas);
        // getDrawnTextEvent(0) is the first text the cell drew. An alpha above zero means that
        // text's paint is not fully transparent.
        assertTrue(Color.alpha(((ShadowCanvas) Shadow.extract(canvas)).getDrawnTextEvent(0).paint.getColor()) > 0);
        // The second click ends the range, and both dates are expected on the home labels as
        // yyyy-MM-dd.
        days.get(indexOf(end)).onClick(null);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        await(() -> f.format(end.getTime()).equals(((TextView) view(R.id.tv_end_time_select)).getText().toString()));
        assertEquals(f.format(start.getTime()), ((TextView) view(R.id.tv_start_time_select)).getText().toString());
        await(() -> !dialog.isShowing());
    }

    /** Day cells run from the 1st of this month on, month after month. */
    private static int indexOf(Calendar day) {
        // Starts at the 1st of the current month and adds each whole month's length until it
        // reaches the target month. Example: today is 30 January and the target is 2 February;
        // January adds 31, so the index is 31 + 2 - 1 = 32. Only months are compared, so a target
        // in a past month would walk on through the following eleven.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int index = 0;
        while (c.get(Calendar.MONTH) != day.get(Calendar.MONTH)) {
            // getActualMaximum gives that month's real length, 28 to 31, so a leap February counts
            // 29.
            index += c.getActualMaximum(Calendar.DAY_OF_MONTH);
            c.add(Calendar.MONTH, 1);
        }
        return index + day.get(Calendar.DAY_OF_MONTH) - 1;
    }

    @Test
    public void searchShowsTheFirstPageOfResults() throws Exception {
        // The search button opens SearchFragment with the results for the current filters.
        view(R.id.btn_search_resouce).performClick();
        SearchFragment search = await(() -> find(activity, SearchFragment.class));
        RecyclerView list = search.getView().findViewById(R.id.rv_home_search);
        // findViewById on the RecyclerView returns the first title in tree order once any row is
        // bound.
        TextView title = await(() -> (TextView) list.findViewById(R.id.tv_res_title));
        assertEquals("王府井步行街LED大屏", title.getText().toString());
        assertEquals(View.GONE, search.getView().findViewById(R.id.empty_view).getVisibility());
        // Its owner has paid a deposit; the row bound again to a result without one shows none.
        TextView deposit = list.findViewById(R.id.tv_res_deposit);
        assertEquals("已经缴纳保证金", deposit.getText().toString());
        ((List<Res>) search.getArguments().getSerializable("resList")).get(0).getUser().setBail(BigDecimal.ZERO);
        // Relies on the adapter binding from the same list object held in the arguments. After the
        // first owner's bail is set to zero, the rebind must clear the deposit text.
        list.getAdapter().notifyDataSetChanged();
        await(() -> "".equals(((TextView) list.findViewById(R.id.tv_res_deposit)).getText().toString()));
    }

    @Test
    public void mapShowsTheResourcesAroundTheFix() throws Exception {
        // Clears any listener already on the shared CloudManager instance, so the count checked at
        // the end concerns this map.
        CloudManager.getInstance().unregisterListener();
        view(R.id.rv_map).performClick();
        ResMapFragment map = await(() -> find(activity, ResMapFragment.class));
        ViewPager cards = map.getView().findViewById(R.id.vp_map_res);
        // The fix is in 北京 but 1 km from the nearest resource: the map zooms out until one is in sight.
        await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        TextView card = await(() -> (TextView) cards.findViewById(R.id.tv_title));
        assertEquals("王府井步行街LED大屏", card.getText().toString());
        assertEquals("北京市", ((TextView) map.getView().findViewById(R.id.toolbar_title)).getText().toString());
        MapView mapView = map.getView().findViewById(R.id.ad_from_map);
        // A zoom level below 20 confirms the zoom-out described above.
        assertTrue(mapView.getMap().getMapStatus().zoom < 20);

        // A suggestion moves the map to 中关村 and its resource becomes the card.
        EditText input = map.getView().findViewById(R.id.et_search_input);
        // Typing sends a suggestion query, and exactly one hint must come back before it is
        // clicked.
        input.setText("中关村");
        ListView hints = map.getView().findViewById(R.id.lv_search_hint);
        await(() -> hints.getAdapter().getCount() == 1);
        hints.performItemClick(hints, 0, 0);
        await(() -> {
            TextView t = cards.findViewById(R.id.tv_title);
            return t != null && "中关村地铁站广告牌".equals(t.getText().toString());
        });
        // the move's own search alone draws the markers: one a card
        Thread.sleep(500);
        // One looper pass with a condition that is true at once delivers the answers that arrived
        // during the sleep.
        await(() -> true);
        // BaiduMap keeps its overlays in a private list; reflection reads it so the Marker objects
        // can be counted.
        Field overlays = BaiduMap.class.getDeclaredField("overlays");
        overlays.setAccessible(true);
        int markers = 0;
        for (Object overlay : (List<?>) overlays.get(mapView.getMap())) if (overlay instanceof Marker) markers++;
        // There must be one marker per card, so a second search drawing markers of its own would
        // leave more markers than cards.
        assertEquals(cards.getAdapter().getCount(), markers);

        // A search the server cannot answer leaves the map as it is.
        searchUnreachable(input, "王府井");
        // The current address is saved so the finally block can restore it for the tests that
        // follow.
        String server = StandInServer.baseUrl;
        // A suggestion that comes after the map is left reaches no screen; the map's cloud listener goes with it.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            StandInServer.baseUrl = "http://127.0.0.1:" + held.getLocalPort() + "/";
            input.setText("中关村");
            // The map screen is left while the suggestion is still pending, and await waits until
            // the fragment is detached.
            map.pop();
            await(() -> map.getActivity() == null);
        } finally {
            StandInServer.baseUrl = server;
        }
        // Gives late callbacks time to arrive, then one looper pass runs them, before the listener
        // list is read.
        Thread.sleep(500);
        await(() -> true);
        // CloudManager's private listener list must be empty, because leaving the map took its
        // listener away.
        Field listeners = CloudManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertEquals(0, ((List<?>) listeners.get(CloudManager.getInstance())).size());
    }

    /**
     * Native graphics mode gives bitmaps real pixels, so icon colours can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void markersShowTheirResourcesPictures() throws Exception {
        view(R.id.rv_map).performClick();
        ResMapFragment map = await(() -> find(activity, ResMapFragment.class));
        MapView mapView = await(() -> map.getView().findViewById(R.id.ad_from_map));
        Field overlays = BaiduMap.class.getDeclaredField("overlays");
        overlays.setAccessible(true);
        // Each seeded picture is one solid colour (from its name); once loaded, every icon's centre shows its own.
        await(() -> {
            int markers = 0;
            for (Object o : (List<?>) overlays.get(mapView.getMap())) {
                if (!(o instanceof Marker)) continue;
                Bitmap icon = ((Marker) o).getIcon().getBitmap();
                // The expected colour takes the low 24 bits of the url's String.hashCode as RGB,
                // with alpha forced to 0xff. A hash of 0x12345678 gives 0xff345678.
                int picture = 0xff000000 | (((Marker) o).getExtraInfo().getString("url").hashCode() & 0xffffff);
                // The centre pixel is sampled; if any marker differs, this round is false and
                // await tries again.
                if (icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) != picture) return false;
                markers++;
            }
            // At least one marker is required, so an empty map cannot pass.
            return markers > 0;
        });
    }

    @Test
    public void searchWithoutHitsShowsTheEmptyView() throws Exception {
        // 南山 holds no resource of the searched category.
        view(R.id.ll_search_city).performClick();
        // The region is walked before searching, and the label check confirms all three levels
        // took.
        pickRegion(ShadowDialog.getLatestDialog(), "广东", "深圳", "南山");
        await(() -> "广东 深圳 南山".equals(((TextView) view(R.id.tv_search_city)).getText().toString()));
        view(R.id.btn_search_resouce).performClick();
        SearchFragment search = await(() -> find(activity, SearchFragment.class));
        // The empty view turns visible once the search answer comes back with no rows.
        await(() -> search.getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void mapCityDropDownMovesToThePickedDistrict() throws Exception {
        view(R.id.rv_map).performClick();
        ResMapFragment map = await(() -> find(activity, ResMapFragment.class));
        ViewPager cards = map.getView().findViewById(R.id.vp_map_res);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
        map.getView().findViewById(R.id.ll_toolbar_city).performClick();
        // The city drop-down is a PopupWindow with three lists. Each pickRow waits for its row to
        // appear before tapping it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pickRow(popup.getContentView().findViewById(R.id.lv_first_level), "上海");
        pickRow(popup.getContentView().findViewById(R.id.lv_second_level), "上海");
        pickRow(popup.getContentView().findViewById(R.id.lv_third_level), "黄浦");
        // The toolbar title joins the three levels with dots, where the home label uses spaces.
        assertEquals("上海.上海.黄浦", ((TextView) map.getView().findViewById(R.id.toolbar_title)).getText().toString());
        await(() -> {
            TextView t = cards.findViewById(R.id.tv_title);
            return t != null && "外滩观光隧道灯箱".equals(t.getText().toString());
        });
    }
}
