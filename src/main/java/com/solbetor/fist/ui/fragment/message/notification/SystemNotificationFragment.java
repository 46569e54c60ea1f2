/*
 * Shows a paged list of system notifications for the cached user, with pull-to-refresh and
 * load-more. The page flow matches the reply screen: finishCreateView makes this fragment the
 * refresh delegate and starts a refresh, the delegate methods ask NotificationPresenter for pages,
 * and the IRefreshMoreVIew callbacks put the results into the adapter. The page callbacks keep
 * mCurrentPage and mTotalPage in step. NotificationAdapter is a multi-type adapter with twelve
 * item views that all use one row layout.
 */
package com.solbetor.fist.ui.fragment.message.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.adapter.RcvMultipleBaseAdapter;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.Notification;
import com.solbetor.fist.ui.fragment.message.notification.item.AppointmentApplyCancelItem;
import com.solbetor.fist.ui.fragment.message.notification.item.AppointmentApplyFailItem;
import com.solbetor.fist.ui.fragment.message.notification.item.AppointmentApplyItem;
import com.solbetor.fist.ui.fragment.message.notification.item.AppointmentPassItem;
import com.solbetor.fist.ui.fragment.message.notification.item.BackBroadcastItem;
import com.solbetor.fist.ui.fragment.message.notification.item.BackCashItem;
import com.solbetor.fist.ui.fragment.message.notification.item.BackResItem;
import com.solbetor.fist.ui.fragment.message.notification.item.BuyerTransactionItem;
import com.solbetor.fist.ui.fragment.message.notification.item.SellerTransactionItem;
import com.solbetor.fist.ui.fragment.message.notification.item.StartThrowItem;
import com.solbetor.fist.ui.fragment.message.notification.item.SystemMsgItem;
import com.solbetor.fist.ui.fragment.message.notification.item.ThrowEndItem;
import com.solbetor.fist.ui.presenter.message.NotificationPresenter;
import com.solbetor.fist.ui.view.message.IRefreshMoreVIew;

import java.util.List;

public class SystemNotificationFragment extends BaseFragment<IRefreshMoreVIew<Notification>, NotificationPresenter> implements IRefreshMoreVIew<Notification>, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;

    /**
     * Page size, sort field and order are fixed here and sent unchanged with every request.
     */
    public int mPageSize = 10;
    /**
     * Total pages from the last successful refresh; 0 before any succeeds, so load-more does
     * nothing until then.
     */
    public int mTotalPage;
    /**
     * Page most recently asked for; it goes up before a load-more request and down again if that
     * request fails.
     */
    public int mCurrentPage;
    private String mSortBy = "create_time";
    private String mOrder = "asc";
    private NotificationAdapter nRecycleViewAdapter;
    /**
     * Null when no user is cached; it is then sent to the presenter as null.
     */
    private String userId;


    /**
     * The arguments bundle is empty and nothing in this class reads it.
     */
    public static SystemNotificationFragment newInstance() {
        Bundle args = new Bundle();
        SystemNotificationFragment fragment = new SystemNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        setToolBar(mToolbar, "通知", true);

        // 获取用户缓存
        UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (userCacheInfo != null) {
            userId = userCacheInfo.getId();
        }

        /**
         * 设置刷新控件
         */
        bgaRefreshLayout.setDelegate(this);
        // Passing true enables the load-more footer; without it the layout would not ask this
        // fragment to load more.
        BGAMoocStyleRefreshViewHolder refreshViewHolder = new BGAMoocStyleRefreshViewHolder(getContext(), true);
        refreshViewHolder.setOriginalImage(R.mipmap.refresh_logo);
        refreshViewHolder.setUltimateColor(R.color.colorPrimary);
        refreshViewHolder.setLoadingMoreText("加载中....");
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        /**
         * 设置 RecycleView
         */
        nRecycleViewAdapter = new NotificationAdapter(getContext());
        // Attached before the first refresh starts, so refreshSucceed always has an adapter to
        // fill.
        recyclerView.setAdapter(nRecycleViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        /**
         * 刷新
         */
        bgaRefreshLayout.beginRefreshing();
    }

    @Override
    protected NotificationPresenter createPresenter() {
        return new NotificationPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message_notification;
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }


    /**
     * 刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Every refresh asks for page 1; the counter goes back to 1 only when that page arrives.
        mPresenter.refresh(userId, mSortBy, mOrder, mPageSize, 1);
    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with mTotalPage 2 and mCurrentPage 1, a pull requests page 2; the next pull
        // sees 2 < 2 and stops.
        if (mCurrentPage < mTotalPage) {
            mCurrentPage++;
            mPresenter.loadMore(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            return true;
        } else {
            // False reports that no load was started because all pages have been requested.
            return false;
        }
    }

    @Override
    public void refreshSucceed(List<Notification> data, int totalPage) {
        // Both counters are set only when page 1 actually arrives; a failed refresh keeps the
        // earlier values.
        mTotalPage = totalPage;
        mCurrentPage = 1;
        // The first page goes to setDataList; later pages are passed to addDataList instead.
        nRecycleViewAdapter.setDataList(data);
        bgaRefreshLayout.endRefreshing();
    }

    @Override
    public void refreshFailed(String errorMessage) {
        // Both failure callbacks stop the spinner and leave the shown list and page counters as
        // they were before the request.
        bgaRefreshLayout.endRefreshing();
    }

    @Override
    public void loadMoreSucceed(List<Notification> data) {
        // Each successful load-more appends its page after the rows already shown.
        nRecycleViewAdapter.addDataList(data);
        bgaRefreshLayout.endLoadingMore();
    }

    @Override
    public void loadMoreFailed(String errorMessage) {
        // Steps the counter back past the failed page so the next pull requests it again.
        mCurrentPage--;
        bgaRefreshLayout.endLoadingMore();
    }


    /**
     * 通知适配器
     */
    public class NotificationAdapter extends RcvMultipleBaseAdapter {

        /**
         * Registers twelve notification item views, each built with the same item_notification
         * layout and added in the order shown.
         */
        public NotificationAdapter(Context context) {
            super(context);

            AppointmentPassItem appointmentPassItem = new AppointmentPassItem(context, R.layout.item_notification);
            AppointmentApplyCancelItem appointmentApplyCancelItem = new AppointmentApplyCancelItem(context, R.layout.item_notification);
            AppointmentApplyItem appointmentApplyItem = new AppointmentApplyItem(context, R.layout.item_notification);
            AppointmentApplyFailItem appointmentApplyFailItem = new AppointmentApplyFailItem(context, R.layout.item_notification);
            BackCashItem backCashItem = new BackCashItem(context, R.layout.item_notification);
            BackResItem backResItem = new BackResItem(context, R.layout.item_notification);
            BackBroadcastItem backBroadcastItem = new BackBroadcastItem(context, R.layout.item_notification);
            BuyerTransactionItem buyerTransactionItem = new BuyerTransactionItem(context, R.layout.item_notification);
            SellerTransactionItem sellerTransactionItem = new SellerTransactionItem(context, R.layout.item_notification);
            StartThrowItem startThrowItem = new StartThrowItem(context, R.layout.item_notification);
            ThrowEndItem throwEndItem = new ThrowEndItem(context, R.layout.item_notification);
            SystemMsgItem systemMsgItem = new SystemMsgItem(context, R.layout.item_notification);

            // The adapter decides which of these item views draws each Notification; this fragment
            // only registers them.
            addItemView(appointmentPassItem);
            addItemView(appointmentApplyCancelItem);
            addItemView(appointmentApplyItem);
            addItemView(appointmentApplyFailItem);
            addItemView(backCashItem);
            addItemView(backResItem);
            addItemView(backBroadcastItem);
            addItemView(buyerTransactionItem);
            addItemView(sellerTransactionItem);
            addItemView(startThrowItem);
            addItemView(throwEndItem);
            addItemView(systemMsgItem);

        }
    }
}
