/*
 * Lists the cached user's entrusted orders in a paged pull-to-refresh list and lets the user
 * cancel them. finishCreateView configures the LRecyclerView and registers listeners that send the
 * user id, sort field, order, page size and page number to the presenter. The IEntrustOrderView
 * callbacks implemented below take the results: they fill the adapter, store the total page count
 * and switch the LoadingLayout status. The listeners and callbacks share mCurrentPage and
 * mTotalPage, which decide when load-more stops. The adapter picks one of three item views for
 * each order by entrust type. Cancelling runs from a row's button through a confirmation dialog to
 * the presenter, and the success callback removes that row by position.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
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
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.adapter.RcvMultipleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.base.adapter.itemview.BaseItemView;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.EntrustOrder;
import com.solbetor.fist.pojo.enums.EntrustTypeEnum;
import com.solbetor.fist.ui.presenter.mine.EntrustOrderPresenter;
import com.solbetor.fist.ui.view.mine.IEntrustOrderView;
import com.solbetor.fist.widget.LoadingLayout;
import com.solbetor.fist.widget.PromptDialog;

import java.util.List;

/**
 * @Describe 委托订单
 */
public class EntrustOrderFragment extends BaseFragment<IEntrustOrderView, EntrustOrderPresenter> implements IEntrustOrderView {

    @BindView(R.id.rv_mine_entrust_order)
    LRecyclerView mRecyclerView;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * 每页加载条数
     */
    public int mPageSize = 10;
    /**
     * 当前页
     */
    public int mCurrentPage;
    /**
     * 总页数
     */
    public int mTotalPage;
    private EntrustOrderAdapter entrustOrderAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * The sort field and direction go unchanged with every refresh, load-more and retry request,
     * and nothing in this class changes them.
     */
    private String mSortBy = "create_time";
    private String mOrder = "asc";
    /**
     * The cached user's id, read in finishCreateView; null when no user is cached.
     */
    private String userId;

    public static EntrustOrderFragment getInstance() {
        EntrustOrderFragment fragment = new EntrustOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle state) {

        setToolBar(mToolbar, "委托订单", true);
        // The user id read here, null or not, is passed as it is to every presenter call below.
        UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (userCacheInfo != null) {
            userId = userCacheInfo.getId();
        }

        mCurrentPage = 1;
        entrustOrderAdapter = new EntrustOrderAdapter(getContext());
        mRecyclerView.setLoadingMoreProgressStyle(-1);
        // The wrapper adds the pull-to-refresh header and the load-more footer around the inner
        // adapter. The recycler view gets the wrapper, and data changes go to the inner adapter.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(entrustOrderAdapter);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setHeaderViewColor(R.color.pull_refresh_indicator, R.color.font_pull_refresh, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.pull_refresh_indicator, R.color.font_pull_refresh, android.R.color.white);
        // The three hints cover loading, no more pages, and a network error with tap to retry, in
        // that order.
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        DividerDecoration decoration = new DividerDecoration.Builder(BaseApplication.getContext())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.default_adapter_divider)
                .build();

        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        mRecyclerView.setLoadMoreEnabled(true);
        // Reloading from the empty or error layout goes through forceToRefresh, so it takes the
        // same path as a pull and restarts at page 1.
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
                // Resetting to page 1 before the request means a later load-more continues from
                // page 2 of the fresh list.
                mCurrentPage = 1;
                mPresenter.refresh(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Example: after a refresh reports 3 total pages, the first load-more requests
                // page 2, the second requests page 3, and the third only marks the list as having
                // no more. mTotalPage stays 0 until a refresh succeeds, so an earlier load-more
                // marks no more at once.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage ++;
                    mPresenter.loadMore(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }

        });
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // Retries without incrementing. onLoadMore has already advanced mCurrentPage, so
                // the same page number is requested again.
                mPresenter.loadMore(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        // Starts the first load through the refresh path, which is why all the listeners are
        // registered before this call.
        mRecyclerView.forceToRefresh();
    }

    @Override
    protected EntrustOrderPresenter createPresenter() {
        return new EntrustOrderPresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    public void refreshRequestEmpty() {
        // An empty first page switches the layout to its empty state and leaves the adapter's list
        // untouched.
        loadingLayout.setStatus(LoadingLayout.EMPTY);
    }

    @Override
    public void refreshRequestFailed(String msg) {
        loadingLayout.setStatus(LoadingLayout.ERROR);
        // No list came back, so the refresh is closed with mPageSize as the count.
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestSucceed(List<EntrustOrder> list, int totalPage) {
        // The total page count is stored before the list, so the next onLoadMore compares against
        // the fresh value. setDataList replaces the rows rather than appending them.
        mTotalPage = totalPage;
        entrustOrderAdapter.setDataList(list);
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        mRecyclerView.refreshComplete(list.size());
    }

    @Override
    public void loadMoreRequestSucceed(List<EntrustOrder> list) {
        // Load-more appends the next page after the existing rows. mTotalPage is updated only on
        // refresh, not here.
        entrustOrderAdapter.addDataList(list);
        mRecyclerView.refreshComplete(list.size());
    }

    @Override
    public void loadMoreRequestFailed(String msg) {

    }

    @Override
    public void revocationEntrustSucceed(String message, int position) {
        showToast("撤单成功");
        entrustOrderAdapter.getDataList().remove(position);
        entrustOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void revocationEntrustFail(String msg) {
        showToast("撤单失败");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_entrust;
    }


    /**
     * Each registered item view claims orders by entrust type through isForViewType, so buy, sell
     * and possessor-sell orders each get their own layout.
     */
    public class EntrustOrderAdapter extends RcvMultipleBaseAdapter {

        public EntrustOrderAdapter(Context context) {
            super(context);
            addItemView(new EntrustBuyItemView(context, R.layout.holder_mine_entrust_buy));
            addItemView(new EntrustSellItemView(context, R.layout.holder_mine_entrust_sell));
            addItemView(new EntrustPossessorSell(context, R.layout.holder_mine_entrust_issue));
        }

    }

    /**
     * 委托购买item
     */
    public class EntrustBuyItemView extends BaseItemView<EntrustOrder> {

        public EntrustBuyItemView(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public boolean isForViewType(EntrustOrder itemData, int position) {
            return itemData.getEntrustType() == EntrustTypeEnum.BUY.type;
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, EntrustOrder itemData, final int position) {
            holder.setTvText(R.id.tv_entrust_res_num, itemData.getRes().getResNum() + "");
            holder.setTvText(R.id.tv_entrust_buy_amount, itemData.getAmount() + "");
            holder.setTvText(R.id.tv_entrust_buy_price, itemData.getPrice() + "");
            // The total is price times amount in double arithmetic. For example, price 2.5 and
            // amount 4 show as 10.0.
            holder.setTvText(R.id.tv_entrust_total_price, (itemData.getPrice().doubleValue() * itemData.getAmount().doubleValue()) + "");
            holder.setTvText(R.id.tv_entrust_transaction, itemData.getTransactionAmount() + "");
            // A fully filled order (amount equals transaction amount) gets a restyled cancel
            // button and loses any click listener a recycled holder still carries.
            if (itemData.getAmount().equals(itemData.getTransactionAmount())) {
                holder.setBackgroundResource(R.id.btn_entrust_cancel, R.drawable.bg_btn_white);
                holder.setOnClickListener(R.id.btn_entrust_cancel, null);
            } else {
                // Only orders that are not fully filled get a cancel handler. It asks for
                // confirmation, and on the positive button it asks the presenter to revoke the
                // order by id, passing the row position for the success callback.
                holder.setOnClickListener(R.id.btn_entrust_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new PromptDialog(getContext()).setMessage("确定撤单吗")
                                .setPositiveButton(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mPresenter.revocationEntrustOrder(itemData.getId(), position, userId);
                                    }
                                })
                                .show();

                    }
                });
            }

        }
    }


    /**
     * 委托出售
     */
    public class EntrustSellItemView extends BaseItemView<EntrustOrder> {

        public EntrustSellItemView(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public boolean isForViewType(EntrustOrder itemData, int position) {
            return itemData.getEntrustType() == EntrustTypeEnum.SELL.type;
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, EntrustOrder itemData, final int position) {
            holder.setTvText(R.id.tv_entrust_res_num, itemData.getRes().getResNum() + "");
            holder.setTvText(R.id.tv_entrust_sell_amount, itemData.getAmount() + "");
            holder.setTvText(R.id.tv_entrust_sell_price, itemData.getPrice() + "");
            holder.setTvText(R.id.tv_entrust_total_price, (itemData.getPrice().doubleValue() * itemData.getAmount().doubleValue()) + "");
            holder.setTvText(R.id.tv_entrust_transaction, itemData.getTransactionAmount() + "");
            // Sell orders always get the cancel handler, with no check on how much has been
            // filled.
            holder.setOnClickListener(R.id.btn_entrust_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new PromptDialog(getContext()).setMessage("确定撤单吗")
                            .setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPresenter.revocationEntrustOrder(itemData.getId(), position, userId);
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * 持有人出售
     */
    public class EntrustPossessorSell extends BaseItemView<EntrustOrder> {

        public EntrustPossessorSell(Context context, int layoutResId) {
            super(context, layoutResId);
        }

        @Override
        public boolean isForViewType(EntrustOrder itemData, int position) {
            return itemData.getEntrustType() == EntrustTypeEnum.POSSESSOR_SELL.type;
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, EntrustOrder itemData, final int position) {
            holder.setTvText(R.id.tv_entrust_res_num, itemData.getRes().getResNum() + "");
            holder.setTvText(R.id.tv_entrust_issue_amount, itemData.getAmount() + "");
            holder.setTvText(R.id.tv_entrust_issue_price, itemData.getPrice() + "");
            // Unlike the other two views, this one puts the price-times-amount total in the
            // transaction field and the transaction amount in the income field.
            holder.setTvText(R.id.tv_entrust_transaction, (itemData.getPrice().doubleValue() * itemData.getAmount().doubleValue()) + "");
            holder.setTvText(R.id.tv_entrust_income, itemData.getTransactionAmount() + "");
            holder.setOnClickListener(R.id.btn_entrust_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling an owner's own listing only shows a toast and never calls the
                    // presenter.
                    showToast("自有资源不能撤销");
                }
            });
        }
    }

}
