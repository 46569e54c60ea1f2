/*
 * Shows one page at a time of successful appointments with a given status, using the same flow as
 * the processing list but with no countdown. loadData reads the cached user id and the status
 * argument, sets page 1 and forces a refresh. The presenter's callbacks fill the inner
 * ApplyFailAdapter, whose bindViewHolder shows each appointment's resource title, start and end
 * dates, number of subscribe dates, last price and first picture.
 */
package com.solbetor.fist.ui.fragment.mine.reserve;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solbetor.fist.R;
import com.solbetor.fist.application.BaseApplication;
import com.solbetor.fist.base.BaseLazyLoadFragment;
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.constants.AppConst;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.dto.AppointmentDto;
import com.solbetor.fist.pojo.entry.Appointment;
import com.solbetor.fist.ui.presenter.mine.AppointmentPresenter;
import com.solbetor.fist.ui.view.mine.IAppointmentView;
import com.solbetor.fist.widget.LoadingLayout;

import java.util.List;

/**
 * 申领预约之 成功
 */
public class ApplySucceedFragment extends BaseLazyLoadFragment<IAppointmentView, AppointmentPresenter> implements IAppointmentView {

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

    /**
     * Inner row adapter built with the succeed row layout; the LRecyclerViewAdapter wraps it.
     */
    private ApplyFailAdapter applyFailAdapter;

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

    private int status; // 申领状态
    /**
     * Kept in a field so loadMoreRequestFailed can install the same retry listener again.
     */
    private OnNetWorkErrorListener netWorkErrorListener;

    private String mSortBy = "create_time"; // 排序字段

    private String mOrder = "asc"; // 排序方式

    /**
     * The status goes into the fragment arguments and is read back in loadData.
     */
    public static ApplySucceedFragment getInstance(int status) {
        ApplySucceedFragment fragment = new ApplySucceedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * No divider is added here; data is set on applyFailAdapter, while clicks and
     * notifyDataSetChanged go through the wrapper.
     */
    @Override
    protected void initView() {
        applyFailAdapter = new ApplyFailAdapter(getContext(), R.layout.holder_mine_reserve_apply_succeed);
        mRecyclerView.setLoadingMoreProgressStyle(-1); // 设置加载更多的进度为系统样式
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(applyFailAdapter); // 设置增强型Adapter
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey); // 设置头部和脚部刷新HeaderView的箭头Drawable

        // 自定义头部和脚部提示
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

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
     * cached user, userId stays null.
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
                // same page again.
                mPresenter.loadMore(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Appointment appointment = applyFailAdapter.getDataList().get(position);
            }
        });
    }

    /**
     * Shows the empty state and ends the refresh animation; the list keeps whatever data it held
     * before.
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
     * Replaces the whole list and stores the page count that onLoadMore checks.
     */
    @Override
    public void refreshRequestSucceed(List<AppointmentDto> appointments, int totalPage) {
        mTotalPage = totalPage;
        loadingLayout.setStatus(LoadingLayout.SUCCESS);

        applyFailAdapter.setDataList(appointments);

        mRecyclerView.refreshComplete(appointments.size());

        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreRequestSucceed(List<AppointmentDto> appointments) {
        // Appends, so earlier pages stay in place.
        applyFailAdapter.addDataList(appointments);

        mRecyclerView.refreshComplete(appointments.size());
    }

    @Override
    public void loadMoreRequestFailed(String errorMsg) {
        // Shows the network-error footer; tapping it retries the failed page.
        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener);
    }

    /**
     * Binds one AppointmentDto per row into the layout passed to the constructor.
     */
    public class ApplyFailAdapter extends RcvSingleBaseAdapter<AppointmentDto> {

        public ApplyFailAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, AppointmentDto appointment, int position) {
            // Each row needs a non-null Res with at least one URL, because get(0) throws on an
            // empty list.
            Res res = appointment.getRes();
            holder.setTvText(R.id.tv_res_title, res.getTitle());
            holder.setTvText(R.id.tv_res_start_time, DateUtil.DateToStr(appointment.getAppointmentStartTime()));
            holder.setTvText(R.id.tv_res_end_time, DateUtil.DateToStr(appointment.getAppointmentEndTime()));
            // The count of subscribe dates is turned into text by concatenation with an empty
            // string.
            holder.setTvText(R.id.tv_times, "" + appointment.getSubscribeDateList().size());
            holder.setTvText(R.id.tv_res_price, "" + res.getLastPrice());
            // The picture URL is built from the resource id and its first URL.
            holder.setIvImage(R.id.iv_res_pic, AppConst.getResUrl(res.getId(), res.getUrls().get(0)));

        }
    }


    @Override
    public void cancelAppointmentFail(String msg) {
    }

    @Override
    public void cancelAppointmentSucceed(String msg) {
    }
}
