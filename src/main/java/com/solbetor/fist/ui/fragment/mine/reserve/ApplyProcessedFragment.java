/*
 * Shows one page at a time of appointments with a given status, each with a live countdown, and
 * lets a tap open that appointment's details. loadData reads the cached user id and the status
 * argument, sets page 1 and forces a refresh; the presenter then reports back through the
 * IAppointmentView callbacks. On refresh success each appointment's count is set to end minus
 * start, any earlier TimeThread is flagged to stop, and a new one starts. Each second that thread
 * rewrites every item's time text and lowers its count, then posts message 1 to the handler, which
 * redraws the adapter on the handler's thread.
 */
package com.solbetor.fist.ui.fragment.mine.reserve;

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
import com.solbetor.fist.pojo.dto.AppointmentDto;
import com.solbetor.fist.ui.adapter.ApplyProcessedAdapter;
import com.solbetor.fist.ui.fragment.mine.ReserveManageFragment;
import com.solbetor.fist.ui.presenter.mine.AppointmentPresenter;
import com.solbetor.fist.ui.view.mine.IAppointmentView;
import com.solbetor.fist.widget.LoadingLayout;

import java.util.List;

/**
 * 申领预约之 处理中
 */
public class ApplyProcessedFragment extends BaseLazyLoadFragment<IAppointmentView, AppointmentPresenter> implements IAppointmentView {

    /**
     * Bundle key written by getInstance and read back in loadData.
     */
    private static String STATUS_KEY = "status";
    /**
     * The cached user's id, read in loadData; null when no user is cached.
     */
    private String userId;

    @BindView(R.id.rv_issue_manage_fail)
    LRecyclerView mRecyclerView; // RecyclerView，其下拉刷新和上拉加载由LRecyclerView实现

    @BindView(R.id.loading)
    LoadingLayout loadingLayout;

    private ApplyProcessedAdapter applyProcessedAdapter;

    private LRecyclerViewAdapter mLRecyclerViewAdapter; // RecyclerView增强适配器，它可以在原先的基础上增加HeaderView、刷新箭头、刷新进度条、没网络的效果等等

    /**
     * Reset to 1 on refresh and raised before each load-more; the network-error retry requests
     * this same page again.
     */
    public int mCurrentPage; // 当前页面

    /**
     * Set only by a successful refresh; onLoadMore compares the current page against it.
     */
    public int mTotalPage; // 总页数

    public int mPageSize = 10; // 每页显示项目

    /**
     * Read from the arguments in loadData and sent with every refresh and load-more request.
     */
    private int status; // 申领状态
    /**
     * Kept in a field so loadMoreRequestFailed can install the same retry listener again.
     */
    private OnNetWorkErrorListener netWorkErrorListener;

    private String mSortBy = "create_time"; // 排序字段

    private String mOrder = "asc"; // 排序方式

    /**
     * Only the newest thread keeps ticking; a refresh or view teardown sets the old one's
     * endThread flag.
     */
    private TimeThread timeThread; // 定时器

    /**
     * The status goes into the fragment arguments rather than a field, so it is read back in
     * loadData.
     */
    public static ApplyProcessedFragment getInstance(int status) {
        ApplyProcessedFragment fragment = new ApplyProcessedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Wraps ApplyProcessedAdapter in LRecyclerViewAdapter; item clicks and notifyDataSetChanged go
     * through the wrapper, while data is set on the inner adapter.
     */
    @Override
    protected void initView() {

        applyProcessedAdapter = new ApplyProcessedAdapter(getContext());
        mRecyclerView.setLoadingMoreProgressStyle(-1); // 设置加载更多的进度为系统样式
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(applyProcessedAdapter); // 设置增强型Adapter
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey); // 设置头部和脚部刷新HeaderView的箭头Drawable

        // 自定义头部和脚部提示
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        // 添加Item之间的分割线
        DividerDecoration divider = new DividerDecoration.Builder(BaseApplication.getContext())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.colorPrimary)
                .build();

        mRecyclerView.addItemDecoration(divider);

        mRecyclerView.setAdapter(mLRecyclerViewAdapter); // 将mRecyclerView与增强适配器绑定
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext())); // 设置RecyclerView为垂直方向
        mRecyclerView.setLoadMoreEnabled(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_refresh;
    }

    @Override
    protected AppointmentPresenter createPresenter() {
        return new AppointmentPresenter();
    }

    /**
     * Both values must be set before the forced refresh, because every request sends them; with no
     * cached user, userId stays null and is passed on as is.
     */
    @Override
    protected void loadData() {
        // 获取用户ID
        UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (null != userCacheInfo) {
            userId = userCacheInfo.getId();
        }

        Bundle arguments = getArguments();
        if (null != arguments) {
            status = arguments.getInt(STATUS_KEY);
        }
        mCurrentPage = 1;
        mRecyclerView.forceToRefresh(); // 马上进入下拉刷新状态
    }

    @Override
    protected void initListener() {
        // 加载失败点击重新加载
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                LogUtils.i("点击重新加载");
                mRecyclerView.forceToRefresh();
            }
        });
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mPresenter.refresh(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With mTotalPage 3, calls request pages 2 and then 3, and the next call marks the
                // list as having no more items.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    mPresenter.loadMore(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener = new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // The page was already raised before the failed call, so the retry asks for the
                // same page instead of skipping it.
                mPresenter.loadMore(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the inner adapter's list; the cast requires the parent
                // fragment to be a ReserveManageFragment, or it throws ClassCastException.
                AppointmentDto appointment = applyProcessedAdapter.getDataList().get(position);

                ((ReserveManageFragment) getParentFragment()).start(AppointmentInfoFragment.newInstance(appointment));
            }
        });
    }

    /**
     * Shows the empty state and ends the refresh animation; the old list data and any running
     * timer are left untouched.
     */
    @Override
    public void refreshRequestEmpty() {
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestFailed(String message) {
        loadingLayout.setStatus(LoadingLayout.ERROR);
        mRecyclerView.refreshComplete(mPageSize);
    }

    /**
     * Stores the page count for load-more, then gives every item its countdown before handing the
     * list to the adapter.
     */
    @Override
    public void refreshRequestSucceed(List<AppointmentDto> appointments, int totalPage) {
        mTotalPage = totalPage;
        loadingLayout.setStatus(LoadingLayout.SUCCESS);

        // 为每个预约申领设置倒计时时长
        for (int i = 0; i < appointments.size(); i++) {
            // For example, a start of 10:00 and an end of 10:30 give 1,800,000 ms.
            long interval = appointments.get(i).getAppointmentEndTime().getTime() - appointments.get(i).getAppointmentStartTime().getTime();

            appointments.get(i).setCountTime(interval);
        }

        // The old thread only checks this flag at the top of its loop, so it may finish one more
        // pass before it stops.
        if (timeThread != null) {
            timeThread.endThread = true;
        }
        // The new thread gets the same list object that is passed to setData below.
        timeThread = new TimeThread(appointments);
        new Thread(timeThread).start();

        applyProcessedAdapter.setData(appointments);
        mRecyclerView.refreshComplete(appointments.size());

        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Created without a Looper, so it is bound to the thread that builds the fragment;
     * handleMessage runs there, off the timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1, sent by TimeThread after each pass, triggers a redraw.
            if (msg.what == 1) {
                applyProcessedAdapter.notifyData();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Gives the new items their countdown in the same way as refresh does, so they show a time
     * from their first tick.
     */
    @Override
    public void loadMoreRequestSucceed(List<AppointmentDto> appointments) {
        for (AppointmentDto appointment : appointments) {
            appointment.setCountTime(appointment.getAppointmentEndTime().getTime() - appointment.getAppointmentStartTime().getTime());
        }
        // Load-more appends to the list the timer thread ticks, while refresh replaces it through
        // setData.
        applyProcessedAdapter.addDataList(appointments);

        mRecyclerView.refreshComplete(appointments.size());
    }

    @Override
    public void loadMoreRequestFailed(String errorMsg) {
        // Shows the network-error footer; tapping it retries the failed page.
        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener);
    }

    @Override
    public void cancelAppointmentFail(String msg) {
    }

    /**
     * Setting the flag stops further passes, but a message already queued on the handler may still
     * arrive.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view's first refresh starts a new timer thread.
        if (timeThread != null) {
            timeThread.endThread = true;
        }
    }

    @Override
    public void cancelAppointmentSucceed(String msg) {
    }

    /**
     * 更新时间的线程
     */
    class TimeThread implements Runnable {
        /**
         * The list handed over by refreshRequestSucceed; run reads and writes each item's count
         * and time text.
         */
        List<AppointmentDto> mAppointments;
        /**
         * Checked once per loop before the one-second sleep; setting it true ends run after the
         * current pass.
         */
        boolean endThread;

        public TimeThread(List<AppointmentDto> appointments) {
            mAppointments = appointments;
        }

        @Override
        public void run() {
            // Each pass sleeps one second, formats and lowers every item's remaining time, then
            // asks the handler to redraw.
            while (!endThread) {
                try {
                    Thread.sleep(1000);

                    for (int i = 0; i < mAppointments.size(); i++) {
                        // 计算倒计时
                        long countTime = mAppointments.get(i).getCountTime();
                        // For example, 90,061,000 ms gives 1 day, 3,661,000 left, 1 hour, 61,000
                        // left, 1 minute and 1 second, shown as "1天1时1分1秒".
                        long day = countTime / (24 * 60 * 60 * 1000);
                        long rest = countTime - day * (24 * 60 * 60 * 1000);
                        long hour = rest / (60 * 60 * 1000);
                        rest = rest - hour * (60 * 60 * 1000);
                        long min = rest / (60 * 1000);
                        long sec = (rest - min * (60 * 1000)) / 1000;
                        String time = day + "天" + hour + "时" + min + "分" + sec + "秒";

                        mAppointments.get(i).setTime(time);

                        // The count drops while a whole second is left, so it never goes below
                        // zero and the display then holds at 0 seconds.
                        if (countTime >= 1000) {
                            mAppointments.get(i).setCountTime(countTime - 1000);
                        }

                    }

                    // what is set to 1 because that is the only value handleMessage acts on.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    // 出错时跳过本次刷新，下一秒继续
                }
            }
        }
    }

}
