/*
 * Shows the description text of one Res passed in at creation. newInstance stores the Res in the
 * arguments under "res". finishCreateView reads it back and hands its description to
 * introCallback, which writes it into tvIntro. The fragment uses no presenter.
 */
package com.solbetor.fist.ui.fragment.market.detail;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.view.market.IntroView;

/**
 * 描述: the resource's description.
 */
public class IntroFragment extends BaseFragment implements IntroView {

    @BindView(R.id.tv_intro)
    TextView tvIntro;

    public static IntroFragment newInstance(Res res) {
        Bundle args = new Bundle();
        args.putSerializable("res", res);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_intro;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        // Needs arguments that hold "res", as newInstance sets them; a fragment built any other
        // way fails here.
        introCallback(((Res) getArguments().getSerializable("res")).getDescription());
    }

    @Override
    public void introCallback(String data) {
        tvIntro.setText(data);
    }
}
