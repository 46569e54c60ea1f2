/*
 * Shows a contact-service page: a toolbar titled for customer service and a text view filled with
 * a fixed contact line once the view is created. It has no presenter and no page arguments.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BasePresenter;

/**
 * 联系客服
 */
public class ServiceTelFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_service_content)
    TextView tvContent;

    /**
     * Gives the fragment an empty, non-null arguments bundle.
     */
    public static ServiceTelFragment newInstance() {

        Bundle args = new Bundle();

        ServiceTelFragment fragment = new ServiceTelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "联系客服", true);

        // The text is set each time the view is built, so recreating the view shows the same line
        // again.
        tvContent.setText("客服微信: demo_service01");
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    /**
     * Supplies no presenter; the page has no data loading.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_service;
    }

}
