/*
 * Settings page with a toolbar and a logout button. A click on the button opens a confirm dialog;
 * confirming clears the cached user, broadcasts a login message and leaves this page. Views and
 * the click handler are wired by the binding class.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.widget.PromptDialog;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.stv_more_setting_pwd)
    SuperTextView stvMoreSettingPwd;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    /**
     * Arguments are an empty Bundle, never null.
     */
    public static SettingFragment newInstance() {

        Bundle args = new Bundle();

        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "设置", true);
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_setting;
    }


    @OnClick(R.id.btn_logout)
    public void onViewClicked() {

        // Nothing is cleared until the dialog's positive button is pressed; the dialog sets no
        // negative action.
        new PromptDialog(getContext()).setMessage("确定要注销登入吗")
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The cache is cleared before the broadcast is sent, so anything acting on
                        // the message already finds no stored user.
                        CacheManager.getInstance(getContext()).removeUserCache();

                        BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_login_msg");

                        // The qualified this reaches the outer fragment, because plain this inside
                        // the listener is the listener itself.
                        SettingFragment.this.pop();
                    }
                }).show();

    }
}
