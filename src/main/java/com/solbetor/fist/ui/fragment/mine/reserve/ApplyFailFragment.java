/*
 * Shows the cached user's appointments for the status given to getInstance, as a pull-to-refresh
 * list that loads more pages on scroll. loadData reads the user id and status, resets to page 1
 * and forces a refresh. The refresh and load-more listeners send these values, with the sort
 * settings and page size, to AppointmentPresenter. The presenter answers through the
 * IAppointmentView callbacks, which set the loading layout's state, fill or extend the adapter and
 * record the page count that limits load-more. Tapping a row opens its details inside the parent
 * ReserveManageFragment.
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
import com.solbetor.fist.ui.fragment.mine.ReserveManageFragment;
import com.solbetor.fist.ui.presenter.mine.AppointmentPresenter;
import com.solbetor.fist.ui.view.mine.IAppointmentView;
import com.solbetor.fist.widget.LoadingLayout;

import java.util.List;

public class ApplyFailFragment extends BaseLazyLoadFragment<IAppointmentView, AppointmentPresenter> implements IAppointmentView {

    @BindView(R.id.rv_issue_manage_fail)
    LRecyclerView mRecyclerView;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;

    /**
     * Holds the appointment rows. It is wrapped by mLRecyclerViewAdapter, and that wrapper is what
     * the list displays and what receives item clicks.
     */
    private ApplyFailAdapter         applyFailAdapter;
    private LRecyclerViewAdapter     mLRecyclerViewAdapter;
    public  int                      mCurrentPage; // 当前页，从 1 开始
    /**
     * Stays 0 until the first successful refresh, so a load-more before that only marks the list
     * as finished.
     */
    public  int                      mTotalPage;   // 总页数
    /**
     * Sent with every request, and also passed to refreshComplete when a refresh returns no rows
     * or fails.
     */
    public  int                      mPageSize = 10;   // 每页个数
    /**
     * These sort settings are sent unchanged with every refresh and load-more request.
     */
    private String                   mSortBy   = "create_time";
    private String                   mOrder    = "asc";

    /**
     * getInstance writes this Bundle key and loadData reads it.
     */
    private static String STATUS_KEY = "status";
    /**
     * The cached user's id, read in loadData; null when no user is cached.
     */
    private String userId;

    /**
     * Status filter taken from the arguments; it stays 0 if the fragment has no arguments.
     */
    private int status;
    /**
     * Kept so that loadMoreRequestFailed can install the same retry listener again.
     */
    private OnNetWorkErrorListener netWorkErrorListener;



    /**
     * The status goes into the arguments Bundle rather than a constructor field, because Android
     * restores arguments when it recreates a fragment.
     */
    public static ApplyFailFragment getInstance(int status) {
        ApplyFailFragment fragment = new ApplyFailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * initView must run first, because the item-click listener below is set on
     * mLRecyclerViewAdapter, which initView creates.
     */
    @Override
    protected void initListener() {
        // loading点击之后事件
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                LogUtils.i("点击重新加载");
                // Reloading from the empty or error layout takes the same path as a pull-down
                // refresh.
                mRecyclerView.forceToRefresh();
            }
        });
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so the next load-more asks for page 2.
                mCurrentPage = 1;
                mPresenter.refresh(status,userId,mSortBy,mOrder,mPageSize, mCurrentPage);
            }
        });

        // 加载监听
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with mCurrentPage at 2 and mTotalPage at 3, page 3 is requested. On the
                // next scroll 3 < 3 is false, so the footer switches to no-more.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage += 1;
                    mPresenter.loadMore(status,userId,mSortBy, mOrder,mPageSize, mCurrentPage);
                } else {
                    //the end
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        /**
         * 加载失败  点击重新加载
         */
        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener = new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // mCurrentPage was incremented before the failed request, so this retries that
                // same page rather than the next one.
                mPresenter.loadMore(status,userId,mSortBy, mOrder,mPageSize, mCurrentPage);
            }
        });

        // item的点击监听
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked row's DTO goes to the detail fragment. The cast needs this fragment
                // to be hosted inside a ReserveManageFragment.
                AppointmentDto appointmentDto = applyFailAdapter.getDataList().get(position);
                ((ReserveManageFragment) getParentFragment()).start(AppointmentInfoFragment.newInstance(appointmentDto));
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_refresh;
    }

    @Override
    protected void initView() {
        applyFailAdapter = new ApplyFailAdapter(getContext(), R.layout.holder_mine_reserve_apply_fail);
        mRecyclerView.setLoadingMoreProgressStyle(-1);

        // The list is given this wrapper rather than applyFailAdapter, because the wrapper
        // supplies the refresh header and load-more footer around the rows.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(applyFailAdapter);
        //FootView设置
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        mRecyclerView.setLoadMoreEnabled(true);
    }

    @Override
    protected AppointmentPresenter createPresenter() {
        return new AppointmentPresenter();
    }

    @Override
    protected void loadData() {
        // userId and status must be set before forceToRefresh, because the refresh sends them to
        // the presenter. With no cached user, userId keeps its previous value, which is null at
        // first.
        final UserCache cacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if(cacheInfo!=null){
            userId=cacheInfo.getId();
        }
        Bundle arguments = getArguments();
        if(arguments!=null)
        {
            status = arguments.getInt(STATUS_KEY);
        }
        mCurrentPage = 1;
        // Starts the same refresh as a pull-down, showing the header and requesting page 1.
        mRecyclerView.forceToRefresh();
    }


    @Override
    public void refreshRequestEmpty() {
        // Unlike the success case, mTotalPage and the adapter's rows are left as they were.
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestFailed(String errorMessage) {
        loadingLayout.setStatus(LoadingLayout.ERROR);
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestSucceed(List<AppointmentDto> data, int totalPage) {
        // Replaces the rows with page 1 and records totalPage, which bounds onLoadMore.
        mTotalPage = totalPage;
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        applyFailAdapter.setDataList(data);
        mRecyclerView.refreshComplete(data.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreRequestSucceed(List<AppointmentDto> data) {
        // Appends the page to the existing rows; mCurrentPage was already advanced before this
        // page was requested.
        applyFailAdapter.addDataList(data,false);
        mRecyclerView.refreshComplete(data.size());
    }

    @Override
    public void loadMoreRequestFailed(String errorMessage) {
        // Shows the network-error footer; tapping it retries the failed page.
        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener);
    }

    /**
     * This list binds no cancel control, so the cancel callbacks of IAppointmentView have nothing
     * to do here.
     */
    @Override
    public void cancelAppointmentSucceed(String aid) {

    }

    @Override
    public void cancelAppointmentFail(String errorMessage) {

    }

    /**
     * Binds one AppointmentDto to each row of the holder_mine_reserve_apply_fail layout.
     */
    public class ApplyFailAdapter extends RcvSingleBaseAdapter<AppointmentDto> {
        public ApplyFailAdapter(Context context, int holderId) {
            super(context, holderId);
        }



        @Override
        public void bindViewHolder(BaseViewHolder holder, AppointmentDto itemData, int position) {
            // Title, price and image come from the appointment's Res. The times field shows the
            // size of the subscribe-date list, and the image URL is built from the Res id and its
            // first URL.
            Res res = itemData.getRes();
            holder.setTvText(R.id.tv_res_title, res.getTitle());
            holder.setTvText(R.id.tv_res_start_time, DateUtil.DateToStr(itemData.getAppointmentStartTime()));
            holder.setTvText(R.id.tv_res_end_time, DateUtil.DateToStr(itemData.getAppointmentEndTime()));
            holder.setTvText(R.id.tv_times, "" + itemData.getSubscribeDateList().size());
            holder.setTvText(R.id.tv_res_price, "" + res.getLastPrice());
            holder.setIvImage(R.id.iv_res_pic, AppConst.getResUrl(res.getId(), res.getUrls().get(0)));
        }
    }
}
