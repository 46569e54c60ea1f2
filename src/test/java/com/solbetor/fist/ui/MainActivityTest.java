/*
 * Starts MainActivity under Robolectric and checks that the container holds MainFragment with its
 * bottom bar shown and the home tab selected. It then checks that clicking the mine tab moves the
 * selection there.
 */
package com.solbetor.fist.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solbetor.fist.R;
import com.solbetor.fist.ui.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsMainFragmentWithItsBottomBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted to the main thread, such as pending fragment transactions, before
        // the container is inspected.
        ShadowLooper.idleMainLooper();

        Fragment root = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(root instanceof MainFragment);
        View bar = activity.findViewById(R.id.ll_bottom_bar);
        assertTrue(bar.isShown());
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());

        activity.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.tab_mine).isSelected());
        // The selection is exclusive: choosing mine clears home.
        assertFalse(activity.findViewById(R.id.tab_home).isSelected());
    }
}
