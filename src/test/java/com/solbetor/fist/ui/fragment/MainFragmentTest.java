/*
 * Drives the bottom bar's publish tab in two states. Logged out, the click raises a dialog whose
 * confirm button leads to LoginFragment. Logged in as user 1201 with StubServer running, the click
 * opens a popup menu of categories read from the app database, and a row click opens
 * IssueFragment. The teardown drops the cached user so the logged-in state set by one test cannot
 * reach the next.
 */
package com.solbetor.fist.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solbetor.fist.R;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.ui.MainActivity;
import com.solbetor.fist.ui.fragment.issue.IssueFragment;
import com.solbetor.fist.ui.fragment.login.LoginFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

/** The publish entry of the bottom bar: behind the login check, then the category menu. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @After
    public void tearDown() {
        CacheManager.getInstance(MyApp.getContext()).removeUserCache();
    }

    /**
     * Idles the main looper first, so fragment transactions queued by a click are committed before
     * the container's fragment is looked up.
     */
    private Fragment top(MainActivity activity) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void publishAsksForLoginWhenLoggedOut() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_publish).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The latest dialog is the login prompt, and its message view holds the not-logged-in
        // text.
        assertEquals("您还没有登入哦", ((TextView) prompt.findViewById(R.id.tvMessage)).getText().toString());
        prompt.findViewById(R.id.btnConfirm).performClick();
        assertTrue(top(activity) instanceof LoginFragment);
    }

    @Test
    public void publishMenuOpensTheIssueScreenOfTheChosenCategory() throws Exception {
        StubServer.start();
        UserCache user = new UserCache();
        user.setId("1201");
        // The user is cached before the activity is built, so the publish tab sees a logged-in
        // user from the start.
        CacheManager.getInstance(MyApp.getContext()).setUserInfo(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start-up version job fills the category table from the server
        for (int i = 0; i < 400 && MyApp.getInstance().getAppDB().typeResDao().getTypeResList().isEmpty(); i++) {
            // Polls for at most 400 rounds of 50 ms, 20 s in all, while the category table is
            // still empty. The loop ends quietly at the limit and fails nothing itself.
            Thread.sleep(50);
        }
        activity.findViewById(R.id.tab_publish).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView categories = menu.getContentView().findViewById(R.id.rv_menu);
        // Waits again, up to 20 s, for the menu's adapter to be filled. Each round idles the main
        // looper for 50 ms so updates posted to the main thread get to run.
        for (int i = 0; i < 400 && categories.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        View content = menu.getContentView();
        // The popup content is measured and laid out by hand at 480 by 800, because RecyclerView
        // binds rows only during layout; without this, findViewHolderForAdapterPosition(0) finds
        // no holder.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder first = categories.findViewHolderForAdapterPosition(0);
        String name = ((TextView) first.itemView.findViewById(R.id.tv_category)).getText().toString();
        first.itemView.performClick();
        Fragment issue = top(activity);
        assertTrue(issue instanceof IssueFragment);
        // The first row shown must carry the type name of the table's first row, so the menu keeps
        // the table's order.
        assertEquals(name, MyApp.getInstance().getAppDB().typeResDao().getTypeResList().get(0).getTypeName());
    }
}
