/*
 * Shows a resource's play times in two lists that are fed by EventBus rather than by arguments.
 * While started, the fragment is registered for sticky InfoBean.PlayTimeBean events. onPushData
 * receives the last posted bean on registration and any later ones on the main thread, and fills
 * both lists from it. newInstance passes empty arguments, and there is no presenter.
 */
package com.solbetor.fist.ui.fragment.market.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.pojo.entry.detail.InfoBean;
import com.solbetor.fist.ui.adapter.PlayTimeAdapter;
import com.solbetor.fist.widget.CommentRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 演出时间
 */

public class PlayTimeFragment extends BaseFragment
{
    private static final String TAG = "PlayTimeFragment";

    /**
     * Bound by PlayTimeFragment_ViewBinding; onPushData gives it a layout manager and an adapter.
     */
    @BindView(R.id.play_list)
    CommentRecyclerView playList;

    @BindView(R.id.alert_play_list)
    CommentRecyclerView alertList;

    private PlayTimeAdapter playAdapter;
    private PlayTimeAdapter alertPlayAdapter;
    private InfoBean.PlayTimeBean play;

    public static PlayTimeFragment newInstance()
    {
        Bundle args = new Bundle();
        PlayTimeFragment fragment = new PlayTimeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, so each register here is paired
        // with the unregister in onStop. Because the event is sticky, every restart redelivers the
        // last bean and rebuilds the lists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Main-thread delivery is needed because the method sets up RecyclerViews.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPushData(InfoBean.PlayTimeBean play) {
        this.play = play;

        // Both adapters are built on each delivery, so the lists show the last bean's data: a
        // bean left sticky by an earlier detail is replaced by this resource's own.
        // The upper list shows getTotalPlay and the alert list shows getAlready.
        playAdapter = new PlayTimeAdapter(getContext(), play.getTotalPlay(), R.layout.item_play_time);
        playList.setLayoutManager(new LinearLayoutManager(getContext()));
        playList.setAdapter(playAdapter);


        alertPlayAdapter = new PlayTimeAdapter(getContext(), play.getAlready(), R.layout.item_play_time);
        alertList.setLayoutManager(new LinearLayoutManager(getContext()));
        alertList.setAdapter(alertPlayAdapter);

    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.fragment_play_time;
    }

    @Override
    protected BasePresenter createPresenter()
    {
        return null;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState)
    {
    }
}
