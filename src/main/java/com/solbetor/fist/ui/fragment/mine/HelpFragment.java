/*
 * Bare fragment that defines no layout or behaviour of its own; newInstance only attaches an empty
 * arguments Bundle.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.os.Bundle;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 帮助: only reached from MineFragment.testRequest, which nothing calls.
 */
public class HelpFragment extends SupportFragment {

    public static HelpFragment newInstance() {
        Bundle args = new Bundle();
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
