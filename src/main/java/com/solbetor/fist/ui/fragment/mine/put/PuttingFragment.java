/*
 * Shows a paged list of throw management records for the cached user and status, and counts each
 * record's time down once a second. Paging works through refresh, load-more and retry listeners,
 * with ThrowPresenter reporting back through IThrowView. Each successful refresh or load-more sets
 * every record's count to its appointment end minus start time. A refresh then stops the previous
 * TimeThread and starts a new one on the new list. That thread rewrites each record's display
 * text, lowers its count every second, and then posts a message to the handler, which refreshes
 * ThrowingAdapter on the handler's thread.
 */
package com.solbetor.fist.ui.fragment.mine.put;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solbetor.fist.R;
import com.solbetor.fist.application.BaseApplication;
import com.solbetor.fist.base.BaseLazyLoadFragment;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.dto.ThrowManagementDto;
import com.solbetor.fist.ui.adapter.ThrowingAdapter;
import com.solbetor.fist.ui.presenter.mine.ThrowPresenter;
import com.solbetor.fist.ui.view.mine.IThrowView;
import com.solbetor.fist.widget.LoadingLayout;

import java.util.List;

public class PuttingFragment extends BaseLazyLoadFragment<IThrowView, ThrowPresenter> implements IThrowView {

    /**
     * Bundle key under which getInstance stores the status and loadData reads it back.
     */
    private static String STATUS_KEY = "status";

    @BindView(R.id.rv_issue_manage_fail)
    LRecyclerView mRecyclerView;

    @BindView(R.id.loading)
    LoadingLayout loadingLayout;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ThrowingAdapter throwingAdapter;

    /**
     * The cached user's id, read in loadData; null when no user is cached.
     */
    private String userId;
    /**
     * Status filter sent with every request; it stays 0 if the fragment has no arguments.
     */
    private int status;
    /**
     * Kept in a field so loadMoreRequestFailed can install the same retry listener again.
     */
    private OnNetWorkErrorListener netWorkErrorListener;

    /**
     * The 1-based page last requested. Every refresh resets it to 1, and each load-more advances
     * it before sending the request.
     */
    public int mCurrentPage;
    public int mPageSize = 10;// 每页10个数据
    /**
     * Page count from the last successful refresh. It is 0 until a refresh succeeds, so load-more
     * only sets the no-more state before then.
     */
    public int mTotalPage;
    private String mSortBy = "create_time";
    private String mOrder = "asc";

    /**
     * Creates the fragment with the status in its arguments, where loadData later reads it.
     */
    public static PuttingFragment getInstance(int status) {
        PuttingFragment fragment = new PuttingFragment();
        Bundle b = new Bundle();
        b.putInt(STATUS_KEY, status);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initListener() {
        // 设置重新加载的Click事件
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                LogUtils.i("点击重新加载");
                // Retries through the pull-down refresh path, so page 1 is requested again and a
                // new timer thread starts on success.
                mRecyclerView.forceToRefresh();

            }
        });

        // 下拉刷新
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //显示的是第几页数据
                mCurrentPage = 1;
                mPresenter.refresh(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });

        //加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with mTotalPage 3, the pulls after a refresh request pages 2 and 3, and
                // the next pull only sets the no-more state.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    mPresenter.loadMore(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    //the end
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        //点击了网络错误界面
        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener = new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // mCurrentPage was already advanced for the failed request, so this repeats that
                // page.
                mPresenter.loadMore(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
        //点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }


    @Override
    protected void initView() {
        // Data goes into ThrowingAdapter, and the LRecyclerViewAdapter built next wraps it for the
        // list.
        throwingAdapter = new ThrowingAdapter(getContext());
        mRecyclerView.setLoadingMoreProgressStyle(-1);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(throwingAdapter);
        //设置下拉刷新箭头
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        //设置头部加载颜色
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        //设置底部加载颜色
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        //设置底部加载文字提示
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        DividerDecoration divider = new DividerDecoration.Builder(BaseApplication.getContext())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.colorPrimary)
                .build();


        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));

        mRecyclerView.setLoadMoreEnabled(true);

    }

    @Override
    protected ThrowPresenter createPresenter() {
        return new ThrowPresenter();
    }


    @Override
    protected void loadData() {
        // If no user is cached, userId keeps its previous value, which is null on the first load.
        UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (userCache != null) {
            userId = userCache.getId();
        }
        Bundle b = getArguments();
        if (b != null) {
            status = b.getInt(STATUS_KEY);
        }
        // Paging is reset before the forced refresh, whose listener issues the page 1 request.
        mCurrentPage = 1;
        mRecyclerView.forceToRefresh();

    }

    @Override
    public void refreshRequestEmpty() {
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        // The page size, not a count of loaded items, is passed to end the refresh.
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestFailed(String msg) {
        loadingLayout.setStatus(LoadingLayout.ERROR);
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestSucceed(List<ThrowManagementDto> throwManagementDtos, int totalPage) {
        // Must be stored before any load-more, because onLoadMore compares mCurrentPage against
        // it.
        mTotalPage = totalPage;
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        //发布的动态时间变更
        for (int i = 0; i < throwManagementDtos.size(); i++) {
            // Example: a start of 10:00 and an end of 11:30 give 5,400,000 ms, which the first
            // tick shows as 0天1时30分0秒.
            long endTime = throwManagementDtos.get(i).getAppointmentDto().getAppointmentEndTime().getTime();
            long startTime = throwManagementDtos.get(i).getAppointmentDto().getAppointmentStartTime().getTime();
            long time = endTime - startTime;
            throwManagementDtos.get(i).getAppointmentDto().setCountTime(time);
        }
        // 停止上一次刷新启动的计时线程
        if (timeThread != null) {
            // The old thread checks this flag only at the top of its loop, so it can finish its
            // current sleep and one pass before it stops.
            timeThread.endThread = true;
        }
        //网络获取成功之后，开启线程
        timeThread = new TimeThread(throwManagementDtos);
        // The countdown runs on its own plain thread, and only the handler touches the adapter.
        new Thread(timeThread).start();

        // The new rows go to the adapter, and the wrapper is notified below so the list redraws.
        throwingAdapter.setData(throwManagementDtos);
        mRecyclerView.refreshComplete(throwManagementDtos.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreRequestSucceed(List<ThrowManagementDto> lists) {
        for (ThrowManagementDto throwManagementDto : lists) {
            // New rows also start from their full end minus start span.
            throwManagementDto.getAppointmentDto().setCountTime(throwManagementDto.getAppointmentDto().getAppointmentEndTime().getTime()
                    - throwManagementDto.getAppointmentDto().getAppointmentStartTime().getTime());
        }
        // Appended to the list from the last refresh, which the timer thread counts down.
        throwingAdapter.addDataList(lists);
        mRecyclerView.refreshComplete(lists.size());
    }

    @Override
    public void loadMoreRequestFailed(String msg) {
        // Shows the network-error footer; tapping it retries the failed page.
        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_refresh;
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so it does not keep ticking and posting messages after the view is gone.
        super.onDestroyView();
        // The next view's first refresh starts a new timer thread.
        if (timeThread != null) {
            timeThread.endThread = true;
        }
    }

    /**
     * Timer for the list from the latest successful refresh; it is null until the first one.
     */
    private TimeThread timeThread;

    /**
     * 计时线程，让时间从多少时间递减到0秒
     */
    class TimeThread implements Runnable {
        public TimeThread(List<ThrowManagementDto> mThrowManagement) {
            this.mThrowManagement = mThrowManagement;
        }

        List<ThrowManagementDto> mThrowManagement;
        /**
         * Set from outside to stop the loop, and read once per tick.
         */
        boolean endThread;

        @Override
        public void run() {
            while (!endThread) {
                //每秒执行更新
                try {
                    // One tick per second. An interrupted sleep skips that tick's update and goes
                    // straight back to the stop check.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    continue;
                }
                // Any exception during a pass is swallowed, and the loop carries on at the next
                // tick.
                try {
                    for (int i = 0; i < mThrowManagement.size(); i++) {
                        long time = mThrowManagement.get(i).getAppointmentDto().getCountTime();
                        // Splits the milliseconds into days, hours, minutes and seconds. Example:
                        // 90,061,000 ms gives day 1, hour 25−24=1, min 1501−1440−60=1, s
                        // 90061−86400−3600−60=1, shown as 1天1时1分1秒.
                        long day = time / (24 * 60 * 60 * 1000);
                        long hour = (time / (60 * 60 * 1000) - day * 24);
                        long min = ((time / (60 * 1000)) - day * 24 * 60 - hour * 60);
                        long s = (time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                        String str = day + "天" + hour + "时" + min + "分" + s + "秒";
                        mThrowManagement.get(i).getAppointmentDto().setTime(str);
                        // Stops decrementing below 1000 ms, so the value never goes negative and
                        // the last text, 0 seconds, stays.
                        if (time >= 1000) {
                            mThrowManagement.get(i).getAppointmentDto().setCountTime(time - 1000);
                        }
                    }
                    // One message is sent after all rows are updated, so the list redraws once per
                    // tick rather than once per row.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e){
                }
            }
        }
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the
     * fragment, and notifyData runs on that thread rather than on the timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled, which is the value TimeThread sends.
            if (msg.what == 1) {
                throwingAdapter.notifyData();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The pass and reject callbacks are part of IThrowView but do nothing in this list.
     */
    @Override
    public void passThrowFail(String failMsg) {

    }

    @Override
    public void passThrowSucceed(String msg) {

    }

    @Override
    public void rejectThrowFail(String failMsg) {

    }

    @Override
    public void rejectThrowSucceed(String msg) {

    }
}
