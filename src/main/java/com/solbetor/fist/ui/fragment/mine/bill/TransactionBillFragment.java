/*
 * Shows a user's transaction bill as a paged, pull-to-refresh list. loadData reads the cached user
 * id and the status argument, sets the page to 1 and forces a refresh. The refresh listener then
 * asks TransactionBillPresenter for page 1, and each load-more asks for the next page until
 * mTotalPage is reached. The presenter answers through the ITransactionBillView callbacks, which
 * replace or append rows in ThrowManagementAdapter and switch loadingLayout between success, empty
 * and error. mLRecyclerViewAdapter must exist before initListener runs, because the item click
 * listener is registered on it.
 */
package com.solbetor.fist.ui.fragment.mine.bill;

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
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.application.BaseApplication;
import com.solbetor.fist.base.BaseLazyLoadFragment;
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.TransactionInfo;
import com.solbetor.fist.ui.presenter.mine.treasure.bill.TransactionBillPresenter;
import com.solbetor.fist.ui.view.mine.treasure.bill.ITransactionBillView;
import com.solbetor.fist.widget.LoadingLayout;

import java.util.List;

public class TransactionBillFragment extends BaseLazyLoadFragment<ITransactionBillView, TransactionBillPresenter> implements ITransactionBillView {

    @BindView(R.id.rv_issue_manage_fail)
    LRecyclerView mRecyclerView;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;

    /**
     * Holds the row data; it is wrapped by mLRecyclerViewAdapter, and the wrapper is what the list
     * is given.
     */
    private ThrowManagementAdapter throwManagementAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Argument key under which getInstance stores the status and loadData reads it back.
     */
    private static String STATUS_KEY = "status";
    private int status;
    /**
     * The cached user's id, read in loadData; null when no user is cached.
     */
    private String userId;
    /**
     * 每页数量
     */
    public int mPageSize = 10;
    /**
     * 当前页
     */
    public int mCurrentPage;
    /**
     * Page count from the last successful refresh, and the limit for load-more. It stays 0 until a
     * refresh succeeds, so a load-more before then only marks the list as having no more.
     */
    public int mTotalPage;
    /**
     * Sort column and direction, passed unchanged to every refresh and load-more request.
     */
    private String mSortBy = "create_time";
    private String mOrder = "asc";

    /**
     * The status goes into the arguments bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static TransactionBillFragment getInstance(int status) {
        TransactionBillFragment fragment = new TransactionBillFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initListener() {
        // Tapping reload in the error or empty state forces a refresh, which fires the refresh
        // listener below and restarts from page 1.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                LogUtils.i("点击重新加载");
                mRecyclerView.forceToRefresh();
            }
        });
        //下拉刷新监听
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page resets to 1 before the request, so the next load-more continues from
                // page 2.
                mCurrentPage = 1;
                mPresenter.refresh(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
        /**
         * 上拉加载的监听
         */
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with mTotalPage 3 and mCurrentPage 1, two load-mores fetch pages 2 and
                // 3; a third only shows the no-more footer.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    mPresenter.loadMore(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        /**
         * 加载错误监听。点击ReloadView重新加载
         */
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // Retries mCurrentPage as it stands, which load-more had already advanced before
                // its request failed.
                mPresenter.loadMore(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
        /**
         * 列表item点击
         */
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    @Override
    protected void initView() {
        throwManagementAdapter = new ThrowManagementAdapter(getContext(), R.layout.holder_bill_transaction);
        mRecyclerView.setLoadingMoreProgressStyle(-1);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(throwManagementAdapter);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);//下拉箭头设置

        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        // Footer texts for the loading, no-more-data and network-error states, in that order.
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        //设置分割线
        DividerDecoration divider = new DividerDecoration.Builder(BaseApplication.getContext())
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.default_adapter_divider)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        //是否开启上拉加载
        mRecyclerView.setLoadMoreEnabled(true);
    }

    @Override
    protected TransactionBillPresenter createPresenter() {
        return new TransactionBillPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_refresh;
    }

    @Override
    protected void loadData() {
        // userId stays null when nothing is cached, and is then sent as null with every request.
        UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (userCacheInfo != null) {
            userId = userCacheInfo.getId();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt(STATUS_KEY);
        }
        //先初始化当前页,再使用
        mCurrentPage = 1;
        // forceToRefresh shows the refresh header and fires the refresh listener, which sends the
        // page-1 request.
        mRecyclerView.forceToRefresh();
    }

    @Override
    public void refreshRequestEmpty() {
        loadingLayout.setStatus(LoadingLayout.EMPTY);//空数据
    }

    @Override
    public void refreshRequestFailed(String msg) {
        loadingLayout.setStatus(LoadingLayout.ERROR);
        // Ends the refreshing state, passing mPageSize as the count because the failed request
        // returned no rows.
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestSucceed(List<TransactionInfo> dataList, int toatalPage) {
        // The total page count is taken only here; load-more replies do not change it.
        mTotalPage = toatalPage;
        // setDataList replaces all rows, unlike addDataList in loadMoreRequestSucceed, which
        // appends.
        throwManagementAdapter.setDataList(dataList);
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        mRecyclerView.refreshComplete(dataList.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();


    }

    @Override
    public void loadMoreRequestSucceed(List<TransactionInfo> dataList) {
        // Appends after the existing rows; the page count from the last refresh still bounds
        // further loads.
        throwManagementAdapter.addDataList(dataList);
        mRecyclerView.refreshComplete(dataList.size());
    }

    @Override
    public void loadMoreRequestFailed(String msg) {
    }

    /**
     * Binds one TransactionInfo per row into holder_bill_transaction.
     */
    public class ThrowManagementAdapter extends RcvSingleBaseAdapter<TransactionInfo> {

        public ThrowManagementAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, TransactionInfo itemData, int position) {
            holder.setTvText(R.id.tv_bill_title, itemData.getResId());
            // Amount and price are shown side by side as text; e.g. amount 3 and price 2.5 give "3
            // × 2.5", and no product is computed.
            holder.setTvText(R.id.tv_bill_cash, itemData.getAmount() + " × " + itemData.getPrice());
            holder.setTvText(R.id.tv_bill_time, DateUtil.DateToStr(itemData.getCreateTime()));
        }
    }
}
