/*
 * Shows a paged, pull-to-refresh list of ThrowManagementDto requests for one status, and lets the
 * user agree to or reject each one after a confirmation dialog. loadData reads the cached user id
 * and the status argument, then forces a refresh, which asks ThrowPresenter for page 1. The
 * presenter answers through the IThrowView callbacks, which fill the adapter and set the
 * LoadingLayout state. Scrolling to the end requests the next page while mCurrentPage is below
 * mTotalPage. A successful agree or reject shows a toast and reloads from page 1. initListener
 * needs initView to have run first, because it uses mLRecyclerViewAdapter, which initView creates.
 */
package com.solbetor.fist.ui.fragment.mine.put;

import android.content.Context;
import android.content.DialogInterface;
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
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.dto.AppointmentDto;
import com.solbetor.fist.pojo.dto.ThrowManagementDto;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.ThrowManagement;
import com.solbetor.fist.ui.presenter.mine.ThrowPresenter;
import com.solbetor.fist.ui.view.mine.IThrowView;
import com.solbetor.fist.widget.LoadingLayout;
import com.solbetor.fist.widget.PromptDialog;

import java.util.List;

public class ApplyNotProcessedFragment extends BaseLazyLoadFragment<IThrowView, ThrowPresenter> implements IThrowView {

    /**
     * Bundle key under which getInstance stores the status and loadData reads it back.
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

    /**
     * The 1-based page last requested. onRefresh and loadData reset it to 1, and onLoadMore raises
     * it by one before each request.
     */
    public int mCurrentPage;
    /**
     * The limit for onLoadMore, taken from the total passed to refreshRequestSucceed.
     */
    public int mTotalPage;
    public int mPageSize = 10;

    /**
     * Comes from the fragment arguments in loadData, and stays 0 when there are none. Every
     * presenter request sends it.
     */
    private int status;
    /**
     * Kept in a field so loadMoreRequestFailed can attach the same retry listener again.
     */
    private OnNetWorkErrorListener netWorkErrorListener;
    /**
     * Sort column and direction sent with every refresh and load-more request.
     */
    private String mSortBy = "create_time";
    private String mOrder = "asc";

    /**
     * The status goes into the arguments Bundle rather than a constructor, so Android can recreate
     * the fragment and loadData still finds it.
     */
    public static ApplyNotProcessedFragment getInstance(int status) {
        ApplyNotProcessedFragment applyNotProcessedFragment = new ApplyNotProcessedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        applyNotProcessedFragment.setArguments(bundle);
        return applyNotProcessedFragment;
    }

    @Override
    protected void initListener() {
        // Tapping reload on the empty or error layout starts again from the first page.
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
                // Resetting the page before the request makes later load-more calls count on from
                // page 1.
                mCurrentPage = 1;
                mPresenter.refresh(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with mTotalPage 3 and mCurrentPage 2, page 3 is requested. On the next
                // call 3 < 3 fails, so the footer switches to its no-more state and no request is
                // sent.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    mPresenter.loadMore(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    //the end
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        // Retry sends mCurrentPage unchanged. onLoadMore has already raised it before the failed
        // request, so the same page is asked for again.
        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener = new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                mPresenter.loadMore(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
        // position indexes straight into the adapter's data list.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ThrowManagement throwManagement = throwManagementAdapter.getDataList().get(position);
            }
        });
    }

    @Override
    protected void initView() {

        // Each row is inflated from holder_mine_throw_process.
        throwManagementAdapter = new ThrowManagementAdapter(getContext(), R.layout.holder_mine_throw_process);

        mRecyclerView.setLoadingMoreProgressStyle(-1);
        // The wrapper adds the refresh header and load-more footer around the data rows, so the
        // item click listener is set on it and not on throwManagementAdapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(throwManagementAdapter);

        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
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
        // With no cached user, the requests below go out with a null userId.
        UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
        // With no cached user, userId stays null.
        if (null != userCache) {
            userId = userCache.getId();
        }
        Bundle bundle = getArguments();
        if (null != bundle) {
            status = bundle.getInt(STATUS_KEY);
        }

        // forceToRefresh then triggers the first page request through the refresh listener.
        mCurrentPage = 1;
        mRecyclerView.forceToRefresh();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_refresh;
    }


    @Override
    public void refreshRequestEmpty() {
        // refreshComplete ends the pull-to-refresh header, which refreshRequestFailed also does.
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
        // onLoadMore compares mCurrentPage against this value.
        mTotalPage = total;
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        // Replaces the whole list, because a refresh always starts from page 1.
        throwManagementAdapter.setDataList(throwManagementDtos);
        mRecyclerView.refreshComplete(throwManagementDtos.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreRequestSucceed(List<ThrowManagementDto> throwManagementDtos) {
        // Appends the page to the rows already shown, unlike the replace done by refresh.
        throwManagementAdapter.addDataList(throwManagementDtos);
        mRecyclerView.refreshComplete(throwManagementDtos.size());
    }

    @Override
    public void loadMoreRequestFailed(String error) {
        // Shows the network-error footer; tapping it retries the failed page.
        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener);
    }

    @Override
    public void passThrowSucceed(String result) {
        // Reloading from page 1 shows the list again after the request has been handled.
        // rejectThrowSucceed does the same.
        showToast(result);
        mRecyclerView.forceToRefresh();

    }

    @Override
    public void passThrowFail(String error) {
        showToast(error);

    }

    @Override
    public void rejectThrowSucceed(String result) {
        showToast(result);
        mRecyclerView.forceToRefresh();

    }

    @Override
    public void rejectThrowFail(String error) {
        showToast(error);

    }


    /**
     * An inner, non-static class, so its click handlers can reach the fragment's mPresenter.
     */
    public class ThrowManagementAdapter extends RcvSingleBaseAdapter<ThrowManagementDto> {

        public ThrowManagementAdapter(Context mContext, int mLayoutId) {
            super(mContext, mLayoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder baseViewHolder, ThrowManagementDto itemData, int position) {
            Res res = itemData.getRes();
            AppointmentDto appointmentDto = itemData.getAppointmentDto();
            // The picture is set only when the resource has at least one URL, and is built from
            // the resource id and its first URL.
            if (res.getUrls() != null && res.getUrls().size() > 0) {
                baseViewHolder.setIvImage(R.id.iv_res_pic, AppConst.getResUrl(res.getId(), res.getUrls().get(0)));
            }
            // Concatenating with "" turns a null title or price into the text "null" instead of
            // failing.
            baseViewHolder.setTvText(R.id.tv_res_title, "" + res.getTitle());
            // Shows how many subscribe dates there are. The text is left unset when the list is
            // null.
            if (appointmentDto.getSubscribeDateList() != null) {
                baseViewHolder.setTvText(R.id.tv_appointment_times, "" + appointmentDto.getSubscribeDateList().size());
            }
            baseViewHolder.setTvText(R.id.tv_res_price, "" + res.getLastPrice());

            // The reject request goes out only from the dialog's positive button. itemData is
            // captured here, so the dialog acts on the row bound at this point.
            baseViewHolder.setOnClickListener(R.id.tv_reject, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //拒绝同意
                    PromptDialog promptDialog = new PromptDialog(ThrowManagementAdapter.this.getContext());
                    promptDialog.setMessage("拒绝申请").setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.rejectRequest(itemData.getId());
                        }
                    }).show();
                }
            });

            // Works the same way as reject, but calls agreeRequest with the row's id.
            baseViewHolder.setOnClickListener(R.id.tv_agree, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //处理同意投放
                    PromptDialog promptDialog = new PromptDialog(ThrowManagementAdapter.this.getContext());
                    promptDialog.setMessage("同意投放").setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.agreeRequest(itemData.getId());
                        }
                    }).show();
                }
            });
        }

    }
}
