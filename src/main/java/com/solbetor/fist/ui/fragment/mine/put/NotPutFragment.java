/*
 * Shows a paged, pull-to-refresh list of requests for one status that have not been put. Each row
 * shows title, appointment start and end dates, subscribe count, price and picture, and has no
 * action controls. Loading follows one path: loadData reads the cached user id and status,
 * forceToRefresh asks ThrowPresenter for page 1, and onLoadMore asks for further pages until
 * mCurrentPage reaches mTotalPage. Presenter results come back through the IThrowView callbacks,
 * which fill the adapter and set LoadingLayout. initView must run before initListener, which uses
 * mLRecyclerViewAdapter.
 */
package com.solbetor.fist.ui.fragment.mine.put;

import android.content.Context;
import android.os.Bundle;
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
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.constants.AppConst;
import com.solbetor.fist.pojo.dto.AppointmentDto;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.dto.ThrowManagementDto;
import com.solbetor.fist.pojo.entry.ThrowManagement;
import com.solbetor.fist.ui.presenter.mine.ThrowPresenter;
import com.solbetor.fist.ui.view.mine.IThrowView;
import com.solbetor.fist.widget.LoadingLayout;

import java.util.List;

public class NotPutFragment extends BaseLazyLoadFragment<IThrowView, ThrowPresenter> implements IThrowView {

    /**
     * Bundle key shared by getInstance and loadData.
     */
    private static String STATUS_KEY = "status";
    /**
     * The cached user's id, read in loadData; null when no user is cached.
     */
    private String userId;

    @BindView(R.id.rv_issue_manage_fail)
    LRecyclerView mRecyclerView;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;

    private ThrowManagementAdapter throwManagementAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    public int mCurrentPage;
    public int mTotalPage;
    public int mPageSize = 10;

    /**
     * Read from the arguments in loadData. It stays 0 when none were set.
     */
    private int status;
    /**
     * Stored so loadMoreRequestFailed can attach the retry listener again.
     */
    private OnNetWorkErrorListener netWorkErrorListener;
    private String mSortBy = "create_time";
    private String mOrder = "asc";

    public static NotPutFragment getInstance(int status) {
        NotPutFragment notPutFragment = new NotPutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        notPutFragment.setArguments(bundle);
        return notPutFragment;
    }

    @Override
    protected void initListener() {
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
                // Example: with mTotalPage 2 and mCurrentPage 1, page 2 is requested. Once both
                // are 2, the footer is set to no more and no request is sent.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    mPresenter.loadMore(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    //the end
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener = new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // mCurrentPage was already raised for the failed request, so this retries that
                // same page.
                mPresenter.loadMore(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ThrowManagement throwManagement = throwManagementAdapter.getDataList().get(position);
            }
        });
    }

    @Override
    protected void initView() {

        // Rows are inflated from holder_mine_throw_no.
        throwManagementAdapter = new ThrowManagementAdapter(getContext(), R.layout.holder_mine_throw_no);

        mRecyclerView.setLoadingMoreProgressStyle(-1);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(throwManagementAdapter);

        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // A divider, with height and padding from dimens and coloured colorPrimary, goes between
        // rows.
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
        // userId stays null when no user is cached.
        UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
        // With no cached user, userId stays null.
        if (null != userCache) {
            userId = userCache.getId();
        }
        Bundle bundle = getArguments();
        if (null != bundle) {
            status = bundle.getInt(STATUS_KEY);
        }

        mCurrentPage = 1;
        mRecyclerView.forceToRefresh();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_refresh;
    }


    @Override
    public void refreshRequestEmpty() {
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestFailed(String errorCode) {
        loadingLayout.setStatus(LoadingLayout.ERROR);
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestSucceed(List<ThrowManagementDto> throwManagementDtos, int total) {
        // Used as the upper bound in onLoadMore.
        mTotalPage = total;
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        // A refresh replaces the data, while loadMoreRequestSucceed appends.
        throwManagementAdapter.setDataList(throwManagementDtos);
        mRecyclerView.refreshComplete(throwManagementDtos.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreRequestSucceed(List<ThrowManagementDto> throwManagementDtos) {
        throwManagementAdapter.addDataList(throwManagementDtos);
        mRecyclerView.refreshComplete(throwManagementDtos.size());
    }

    @Override
    public void loadMoreRequestFailed(String error) {
        // Shows the network-error footer; tapping it retries the failed page.
        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener);
    }

    /**
     * No row on this screen binds an agree or reject control, so nothing here starts the requests
     * these four callbacks answer.
     */
    @Override
    public void passThrowSucceed(String result) {

    }

    @Override
    public void passThrowFail(String error) {

    }

    @Override
    public void rejectThrowSucceed(String result) {

    }

    @Override
    public void rejectThrowFail(String error) {

    }

    /**
     * Non-static inner adapter that fills each row from its ThrowManagementDto.
     */
    public class ThrowManagementAdapter extends RcvSingleBaseAdapter<ThrowManagementDto> {

        public ThrowManagementAdapter(Context mContext, int mLayoutId) {
            super(mContext, mLayoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder baseViewHolder, ThrowManagementDto itemData, int position) {
            Res res = itemData.getRes();
            AppointmentDto appointment = itemData.getAppointmentDto();
            // Every field is bound without a check. The row needs a resource, an appointment, a
            // subscribe date list and at least one resource URL.
            baseViewHolder.setTvText(R.id.tv_res_title, res.getTitle());
            // DateUtil.DateToStr turns the appointment start and end times into text.
            baseViewHolder.setTvText(R.id.tv_res_start_time, DateUtil.DateToStr(appointment.getAppointmentStartTime()));
            baseViewHolder.setTvText(R.id.tv_res_end_time, DateUtil.DateToStr(appointment.getAppointmentEndTime()));
            baseViewHolder.setTvText(R.id.tv_appointment_times, "" + appointment.getSubscribeDateList().size());
            baseViewHolder.setTvText(R.id.tv_res_price, "" + res.getLastPrice());
            // The picture URL is built from the resource id and its first URL.
            baseViewHolder.setIvImage(R.id.iv_res_pic, AppConst.getResUrl(res.getId(), res.getUrls().get(0)));

        }
    }
}
