package com.solbetor.fist.ui.fragment.home;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.StandInServer;
import com.solbetor.fist.R;
import com.solbetor.fist.pojo.db.CityDistrict;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Waiting for the main thread and the server, and finding screens and views. */
public final class HomeTestSupport {

    /** Runs the main looper until the condition gives a non-null, non-false value (30 s at most). */
    public static <T> T await(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            T v = null;
            try {
                v = condition.call();
            } catch (RuntimeException ignored) {
            }
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The last added fragment of that class, in the activity or any child manager. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        T found = null;
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) {
                found = type.cast(f);
            }
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) {
                found = inner;
            }
        }
        return found;
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** Searches for the text while the map searches' server cannot be reached, and lets their failed answers in. */
    public static void searchUnreachable(EditText input, String text) throws Exception {
        String server = StandInServer.baseUrl;
        StandInServer.baseUrl = "http://127.0.0.1:1/";
        try {
            input.setText(text);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Thread.sleep(500);
            await(() -> true);
        } finally {
            StandInServer.baseUrl = server;
        }
    }

    /** Picks the named rows of the region picker one level after the other. */
    public static void pickRegion(Dialog dialog, String... names) throws Exception {
        ListView list = dialog.findViewById(R.id.lv_region);
        for (String name : names) {
            int before = await(() -> ((CityDistrict) list.getAdapter().getItem(0)).getId());
            pickRow(list, name);
            await(() -> !dialog.isShowing() || ((CityDistrict) list.getAdapter().getItem(0)).getId() != before);
        }
    }

    /** Taps the row of that name in a list of regions, once it is there. */
    public static void pickRow(ListView list, String name) throws Exception {
        int row = await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(((CityDistrict) list.getAdapter().getItem(i)).getName())) {
                    return i;
                }
            }
            return null;
        });
        list.performItemClick(list, row, row);
    }
}
