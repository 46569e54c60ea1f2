/*
 * Shows the user agreement as a web page in a WebView below a toolbar, and is opened from
 * RegisterFragment's agreement link. It takes no arguments and has no presenter.
 */
package com.solbetor.fist.ui.fragment.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BasePresenter;

/**
 * 注册协议页面
 */
public class UserContractFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.web_view)
    WebView webView;

    public static UserContractFragment newInstance() {

        Bundle args = new Bundle();

        UserContractFragment fragment = new UserContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        setToolBar(mToolbar,"用户协议",true);
        //加载H5页面
        webView.loadUrl("http://www.app.example/protocol.html");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_user_contract;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }
}
