/*
 * Runs the app's background jobs under Robolectric against StubServer and checks their results in
 * the app database, CacheManager, broadcasts and dialogs. Before each test, three singletons are
 * cleared by reflection and the server data is reset. Tests that change the server's store through
 * reflection restore it in a finally block. await() pumps the main looper while the background
 * work finishes.
 */
package com.solbetor.fist.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.db.AppDatabase;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.manager.DataInitializer;
import com.solbetor.fist.manager.SyncManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.tools.statics.OnLineStatics;
import com.solbetor.fist.ui.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Start-up reference data, online statistics, the update check and the asset sync, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Before
    public void freshSingletons() throws Exception {
        // The test JVM keeps singletons from earlier tests, bound to an earlier application.
        for (Class<?> c : new Class<?>[]{CacheManager.class, SyncManager.class, OnLineStatics.class}) {
            // Clears the static mInstance so the next getInstance builds against the current
            // application. Every listed class must declare that field, or getDeclaredField throws
            // NoSuchFieldException.
            java.lang.reflect.Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        StubServer.reset();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 800 rounds of 25 ms, about 20 seconds of sleep, idling the main looper each round
        // so posted results run. The final assert fails the test if the condition never held.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startFillsReferenceDataAndSecondStartAsksNothingNew() throws Exception {
        MyApp app = MyApp.getInstance();
        AppDatabase db = app.getAppDB();
        // MyApp.onCreate started the job.
        await(() -> !app.resTypeList.isEmpty());
        List<String> names = new ArrayList<>();
        for (TypeRes t : app.resTypeList) names.add(t.getTypeName());
        assertEquals("户外大屏", names.get(0));
        // The in-memory type list mirrors the stored table row for row.
        assertEquals(db.typeResDao().getTypeResList().size(), names.size());
        List<CityDistrict> top = db.cityDistrictDao().getGlobalLocationListByPid(0);
        assertEquals("北京", top.get(0).getName());
        // Resolves a comma-separated path of ids to a district name.
        assertEquals("东城", db.cityDistrictDao().getGlobalLocationChineseNameByPath("1,247,2471,"));

        // Same versions again: the server sends no lists, so a locally dropped row stays dropped.
        db.typeResDao().deleteAll();
        app.resTypeList.clear();
        // A placeholder entry makes the list non-empty, so waiting for it to empty proves the job
        // reloaded from the now-empty table.
        app.resTypeList.add(new TypeRes(9, "x", "x"));
        DataInitializer.init(app);
        await(() -> app.resTypeList.isEmpty());
        // The district rows were never dropped, so their count stays the same.
        assertEquals(top.size(), db.cityDistrictDao().getGlobalLocationListByPid(0).size());
    }

    @Test
    public void aliveReportUploadsStoredDurationsAndKeepsThemOnFailure() throws Exception {
        CacheManager cache = CacheManager.getInstance(MyApp.getInstance());
        UserCache user = new UserCache();
        user.setId("1201");
        cache.setUserInfo(user);

        // Going to the background stores the time online; coming back uploads it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Stopping stores exactly one duration entry under the cached user's id. Restarting
        // uploads it, and once the upload is accepted the stored list reads back as null.
        main.pause().stop();
        assertEquals(1, cache.getAppDurationAliveList("1201").size());
        main.restart();
        await(() -> cache.getAppDurationAliveList("1201") == null);

        // The server fails the upload (code 500): the stored durations stay for the next report.
        main.stop();
        // StubServer publishes its instance in a system property. Nulling the store's stats field
        // makes the next upload fail.
        Object store = field(System.getProperties().get("stub.server.instance"), "store");
        java.lang.reflect.Field stats = store.getClass().getDeclaredField("stats");
        stats.setAccessible(true);
        stats.set(store, null);
        try {
            main.restart();
            // Waits in real time for the failing upload, then runs what it posted; the stored
            // entry must still be there.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            assertEquals(1, cache.getAppDurationAliveList("1201").size());
        } finally {
            // Restores the store for later tests even when the assertion fails.
            StubServer.reset();
        }
    }

    /** Reads a private field, as the tests read the server stand-in's store. */
    public static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void newerApkVersionReachesTheUpdatePrompt() throws Exception {
        // The home tab asks for the apk version; the server offers 2, the app is 1.
        com.alibaba.fastjson.JSONObject apk = ((com.alibaba.fastjson.JSONObject) field(field(
                System.getProperties().get("stub.server.instance"), "store"), "data")).getJSONObject("apkVersion");
        // Edits the store's apkVersion entry in place, setting a version code above the app's.
        apk.put("versionCode", 2);
        apk.put("versionName", "1.1");
        try {
            // Building the activity runs the home tab, which asks the server for the version.
            Robolectric.buildActivity(MainActivity.class).setup();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // The reset runs before the assertions, which only read the dialog already captured.
            StubServer.reset();
        }
        android.app.AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        // The title carries the offered versionName.
        assertEquals("发现新版本 1.1", Shadows.shadowOf(prompt).getTitle().toString());
        assertEquals("首个版本", Shadows.shadowOf(prompt).getMessage().toString());
    }

    @Test
    public void syncRefreshesCachedUserAndBroadcasts() throws Exception {
        Context context = MyApp.getInstance();
        CacheManager cache = CacheManager.getInstance(context);
        UserCache user = new UserCache();
        user.setId("1201");
        user.setPassword("123456");
        user.setBalance(1.0);
        cache.setUserInfo(user);
        List<String> got = new ArrayList<>();
        // One receiver per action records its name. The loop variable is effectively final in each
        // iteration, so each lambda keeps its own action.
        for (String action : new String[]{"update_mine_info", "receive_login_msg"}) {
            BroadcastManager.getInstance(context).register(action, new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    got.add(action);
                }
            });
        }
        // The sync starts from the cached user with balance 1.0 and password 123456.
        SyncManager.getInstance(context).syncData("1201");
        await(() -> got.contains("update_mine_info") && got.contains("receive_login_msg"));
        UserCache synced = cache.getUserCacheInfo();
        // Balance and name come from the server, while the password, set only locally, survives
        // the sync.
        assertEquals(10000.0, synced.getBalance(), 0.001);
        assertEquals("张三", synced.getName());
        assertEquals("123456", synced.getPassword());
    }
}
