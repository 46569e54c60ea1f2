/*
 * The four tab fragments live in tabs[] and in the child fragment manager under the tags "tab0" to
 * "tab3". finishCreateView first picks up any fragments the manager restored by tag, wires the tab
 * and publish clicks, and shows home. showTab hides and shows fragments rather than replacing
 * them, so each tab keeps its views and state between switches. Screens opened from here start
 * from this fragment, so they cover the bottom bar.
 */
package com.solbetor.fist.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solbetor.fist.R;
import com.solbetor.fist.annotation.CheckLogin;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.ui.fragment.home.HomeFragment;
import com.solbetor.fist.ui.fragment.issue.IssueFragment;
import com.solbetor.fist.ui.fragment.market.MarketFragment;
import com.solbetor.fist.ui.fragment.message.MessageFragment;
import com.solbetor.fist.ui.fragment.mine.MineFragment;
import com.solbetor.fist.widget.MenuPopupWindow;

import butterknife.BindView;
import butterknife.BindViews;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The main screen: the four tabs (home, market, messages, mine) switched by the bottom bar, and
 * the publish entry. Screens opened from a tab go over this whole screen.
 */
public class MainFragment extends BaseFragment {

    private static final int HOME = 0;
    private static final int MARKET = 1;
    private static final int MESSAGE = 2;
    private static final int MINE = 3;

    /**
     * The array follows the listed id order, which onTabClick and the setSelected loop rely on.
     */
    @BindViews({R.id.tab_home, R.id.tab_market, R.id.tab_message, R.id.tab_mine})
    View[] tabViews;
    @BindView(R.id.tab_publish)
    View tabPublish;

    private final Fragment[] tabs = new Fragment[4];
    /**
     * -1 means no tab has been shown yet, so the first showTab hides nothing.
     */
    private int current = -1;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        for (int i = 0; i < tabs.length; i++) {
            // Restored child fragments are picked up by tag; without this, showTab would add a
            // second copy on top of a restored tab.
            tabs[i] = getChildFragmentManager().findFragmentByTag("tab" + i);
        }
        for (View tab : tabViews) {
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(v);
                }
            });
        }
        tabPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishMenu();
            }
        });
        showTab(HOME);
    }

    /** The category menu of the publish entry; a category opens the publish screen for it. */
    @CheckLogin
    public void showPublishMenu() {
        final MenuPopupWindow menu = new MenuPopupWindow(getContext());
        menu.setMenuListener(new MenuPopupWindow.MenuListener() {
            @Override
            public void onCancelClick() {
                menu.dismissPopupWindow();
            }

            @Override
            public void onMenuItemClick(int index, TypeRes typeRes) {
                menu.dismiss();
                // The issue screen for the chosen category opens over the whole main screen, not
                // inside the tab container.
                startBrotherFragment(IssueFragment.newInstance(typeRes));
            }
        });
        menu.showUp(tabPublish);
    }

    private Fragment createTab(int index) {
        switch (index) {
            case HOME:
                return HomeFragment.newInstance();

            case MARKET:
                return MarketFragment.newInstance();

            case MESSAGE:
                return MessageFragment.newInstance();

            default:
                // default covers MINE and any other index.
                return MineFragment.newInstance();
        }
    }

    /** Shows the tab at index, creating it the first time, and hides the one shown before. */
    private void showTab(int index) {
        // Tapping the tab already shown does nothing.
        if (index == current) return;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (current >= 0 && tabs[current] != null) {
            ft.hide(tabs[current]);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            // The tag is what finishCreateView uses to find this fragment after the fragments are
            // restored.
            ft.add(R.id.fl_tab_container, tabs[index], "tab" + index);
        } else {
            ft.show(tabs[index]);
        }
        // The commit goes ahead even after state is saved; the change can then be lost if the
        // activity is restored.
        ft.commitAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabViews.length; i++) {
            // The selected state lets the bar show which tab is active.
            tabViews[i].setSelected(i == index);
        }
    }

    private void onTabClick(View view) {
        int id = view.getId();
        // Any id other than the first three maps to MINE.
        showTab(id == R.id.tab_home ? HOME : id == R.id.tab_market ? MARKET : id == R.id.tab_message ? MESSAGE : MINE);
    }

    /** Opens f over the tabs, on the activity's stack. */
    public void startBrotherFragment(ISupportFragment f) {
        start(f);
    }
}
