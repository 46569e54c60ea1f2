/*
 * Shows the cached user's bill records in a paged pull-to-refresh list, loading them through
 * BailBillPresenter and receiving the results through the IBalanceBillView callbacks this fragment
 * implements. loadData reads the cached user id and forces a refresh. The refresh listener resets
 * to page 1 and calls the presenter, and refreshRequestSucceed stores the total page count and
 * replaces the rows. Reaching the list end requests the next page only while mCurrentPage is below
 * mTotalPage, and loadMoreRequestSucceed appends those rows. LoadingLayout shows the empty, error
 * or success state, and tapping reload forces a fresh refresh.
 */
package com.solbetor.fist.ui.fragment.mine.bill;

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
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.application.BaseApplication;
import com.solbetor.fist.base.BaseLazyLoadFragment;
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.Bill;
import com.solbetor.fist.ui.presenter.mine.treasure.bill.BailBillPresenter;
import com.solbetor.fist.ui.view.mine.treasure.bill.IBalanceBillView;
import com.solbetor.fist.widget.LoadingLayout;

import java.util.List;

/**
 * 押金明细Fragment
 */

public class DepositBillFragment extends BaseLazyLoadFragment<IBalanceBillView, BailBillPresenter> implements IBalanceBillView {
    @BindView(R.id.rv_issue_manage_fail)
    LRecyclerView mRecyclerView;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ThrowManagementAdapter throwManagementAdapter;
    /**
     * The cached user's id, read in loadData; null when no user is cached.
     */
    private String userId;
    /**
     * 1-based index of the page last requested; a refresh resets it to 1 and each load-more raises
     * it by one before sending the request.
     */
    public int mCurrentPage;
    /**
     * Number of rows asked for per request; also reported to refreshComplete when a refresh fails.
     */
    public int mPageSize = 10;
    /**
     * Set only by refreshRequestSucceed, so it stays 0 until the first refresh succeeds; a
     * load-more before then sees 1 < 0 as false and marks the list as having no more.
     */
    public int mTotalPage;
    /**
     * Sort field and direction sent unchanged with every refresh and load-more request.
     */
    private String mSortBy = "create_time";
    private String mOrder = "asc";
    private int status;


    public DepositBillFragment() {
    }


    public static DepositBillFragment getInstance(int status) {
        DepositBillFragment fragment = new DepositBillFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }
    @Override
    protected void initListener() {

        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                LogUtils.i("点击重新加载");
                // Goes through the same refresh listener as a pull gesture, so the page also
                // resets to 1.
                mRecyclerView.forceToRefresh();
            }
        });

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the call makes every refresh load the first page, whatever page
                // load-more had reached.
                mCurrentPage = 1;
                mPresenter.refresh(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with mTotalPage 3, page 2 leads to a request for page 3; at page 3
                // the presenter is not called and the no-more footer is shown instead.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage += 1;
                    mPresenter.loadMore(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // mCurrentPage was already raised when the failed load-more was sent, so this
                // retries that same page rather than the next one.
                mPresenter.loadMore(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
        // Uses mLRecyclerViewAdapter, which only initView assigns, so initView has to run before
        // this method.
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
    }

    @Override
    protected void initView() {
        // Row adapter that inflates holder_bill_deposit for each bill; the list sees it only
        // through the LRecyclerViewAdapter wrapper built below.
        throwManagementAdapter = new ThrowManagementAdapter(getContext(), R.layout.holder_bill_deposit);
        mRecyclerView.setLoadingMoreProgressStyle(-1);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(throwManagementAdapter);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        // Footer texts for the loading, all-loaded and network-error states, in that order.
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        // The list is given the wrapper, not the row adapter, which is why refreshRequestSucceed
        // notifies the wrapper.
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));

        // Turns on the end-of-list footer that fires onLoadMore.
        mRecyclerView.setLoadMoreEnabled(true);

    }

    @Override
    protected BailBillPresenter createPresenter() {
        return new BailBillPresenter();
    }


    @Override
    protected void loadData() {
        // If no user is cached, userId keeps its current value (null on first load) and is still
        // sent with each request.
        UserCache user = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (user != null) {
            userId = user.getId();
        }
        Bundle args = getArguments();
        mCurrentPage = 1;
        // Triggers the refresh listener set in initListener, which issues the first-page request.
        mRecyclerView.forceToRefresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_refresh;
    }

    @Override
    public void refreshRequestEmpty() {
        // Only the overlay changes to its empty view; the adapter's rows are not touched here.
        loadingLayout.setStatus(LoadingLayout.EMPTY);
    }

    @Override
    public void refreshRequestFailed(String msg) {
        loadingLayout.setStatus(LoadingLayout.ERROR);
        // Ends the refreshing state, reporting mPageSize (10) as the count because no list came
        // back.
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestSucceed(List<Bill> billList, int totalPage) {
        // Stored first, so the next onLoadMore compares against the new total.
        mTotalPage = totalPage;
        // Replaces the rows from earlier pages, which matches mCurrentPage having been reset to 1.
        throwManagementAdapter.setDataList(billList);
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        mRecyclerView.refreshComplete(billList.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreRequestSucceed(List<Bill> bills) {
        // Appends after the rows already shown, so pages build up in the order they were
        // requested.
        throwManagementAdapter.addDataList(bills);
        mRecyclerView.refreshComplete(bills.size());
    }

    @Override
    public void loadMoreRequestFailed(String msg) {
    }


    /**
     * Binds one Bill per row into the layout id that initView passes in.
     */
    public class ThrowManagementAdapter extends RcvSingleBaseAdapter<Bill> {

        public ThrowManagementAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, final Bill data, final int position) {
            holder.setTvText(R.id.tv_bill_title, data.getRemark());
            // Concatenating with an empty string turns the cash value into its text form.
            holder.setTvText(R.id.tv_bill_cash, "" + data.getCash());
            // DateUtil.DateToStr turns the creation time into display text.
            holder.setTvText(R.id.tv_bill_time, DateUtil.DateToStr(data.getCreateTime()));
        }
    }
}
