/*
 * Shows a paged list of reply notifications for the cached user, with pull-to-refresh and
 * load-more. finishCreateView makes this fragment the delegate of the BGARefreshLayout, installs
 * ReplyAdapter and starts a refresh. The layout then calls onBGARefreshLayoutBeginRefreshing or
 * onBGARefreshLayoutBeginLoadingMore, and each asks RelayPresenter for one page. Results come back
 * through the four IRefreshMoreVIew callbacks. Those callbacks share mCurrentPage and mTotalPage
 * with the load-more path: a successful refresh sets both, load-more raises mCurrentPage before
 * its request, and a failed load-more lowers it again.
 */
package com.solbetor.fist.ui.fragment.message.comment;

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
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.constants.AppConst;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.dto.NotificationReplyDto;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.ui.presenter.message.RelayPresenter;
import com.solbetor.fist.ui.view.message.IRefreshMoreVIew;

import java.util.List;

public class CommentReplyFragment extends BaseFragment<IRefreshMoreVIew<NotificationReplyDto>, RelayPresenter> implements IRefreshMoreVIew<NotificationReplyDto>, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_content)
    RecyclerView recyclerView;

    /**
     * Rows asked for in each request, sent with the sort field and order below on every refresh
     * and load-more.
     */
    public int mPageSize = 10;
    /**
     * Page count from the last successful refresh. Both counters start at 0, so load-more stays
     * off (0 < 0 is false) until a refresh succeeds.
     */
    public int mTotalPage;
    /**
     * Last page asked for; it is raised before a load-more request goes out so the request carries
     * the new page number.
     */
    public int mCurrentPage;
    private String mSortBy = "create_time";
    private String mOrder = "asc";
    private ReplyAdapter nRecycleViewAdapter;
    /**
     * Stays null when no user is cached, and is then passed to the presenter unchanged.
     */
    private String userId;


    /**
     * Builds the fragment with an empty arguments bundle; this class never reads from it.
     */
    public static CommentReplyFragment newInstance() {
        Bundle args = new Bundle();
        CommentReplyFragment fragment = new CommentReplyFragment();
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
        // The second argument turns on the load-more footer, which the layout needs before it
        // calls onBGARefreshLayoutBeginLoadingMore.
        BGAMoocStyleRefreshViewHolder refreshViewHolder = new BGAMoocStyleRefreshViewHolder(getContext(), true);
        refreshViewHolder.setOriginalImage(R.mipmap.refresh_logo);
        refreshViewHolder.setUltimateColor(R.color.colorPrimary);
        refreshViewHolder.setLoadingMoreText("加载中....");
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        /**
         * 设置 RecycleView
         */
        nRecycleViewAdapter = new ReplyAdapter(getContext(), R.layout.item_notification_comment);
        // The adapter is attached before beginRefreshing so the first page has a list to go into.
        recyclerView.setAdapter(nRecycleViewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        /**
         * 刷新
         */
        bgaRefreshLayout.beginRefreshing();
    }

    @Override
    protected RelayPresenter createPresenter() {
        return new RelayPresenter();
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
        // A refresh always asks for page 1; once it arrives a later load-more continues from page 2.
        mPresenter.refresh(userId, mSortBy, mOrder, mPageSize, 1);
    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: after a refresh reports 3 pages, the counter is 1; two pulls request pages 2
        // and 3, and a third pull finds 3 < 3 false.
        if (mCurrentPage < mTotalPage) {
            mCurrentPage++;
            mPresenter.loadMore(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            return true;
        } else {
            // Returning false tells the layout that no load was started, because every page has
            // already been requested.
            return false;
        }
    }

    @Override
    public void refreshSucceed(List<NotificationReplyDto> data, int totalPage) {
        // The counter is reset to 1 here and not when the refresh is sent, so a refresh that fails
        // leaves the old counters in place.
        mTotalPage = totalPage;
        mCurrentPage = 1;
        // The first page goes to setDataList, while later pages go through addDataList in
        // loadMoreSucceed.
        nRecycleViewAdapter.setDataList(data);
        bgaRefreshLayout.endRefreshing();
    }

    @Override
    public void refreshFailed(String errorMessage) {
        // The old list and page counters stay as they were, so load-more carries on from the
        // previous refresh.
        bgaRefreshLayout.endRefreshing();
    }

    @Override
    public void loadMoreSucceed(List<NotificationReplyDto> data) {
        // Rows are appended in the order load-more requests succeed.
        nRecycleViewAdapter.addDataList(data);
        bgaRefreshLayout.endLoadingMore();
    }

    @Override
    public void loadMoreFailed(String errorMessage) {
        // Undoes the increment made before the request, so the next pull asks for the same page
        // again.
        mCurrentPage--;
        bgaRefreshLayout.endLoadingMore();
    }

    /**
     * Binds one NotificationReplyDto per row into the single layout given to the constructor.
     */
    public class ReplyAdapter extends RcvSingleBaseAdapter<NotificationReplyDto> {

        public ReplyAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, NotificationReplyDto notificationDto, int position) {
            holder.setTvText(R.id.tv_name, notificationDto.getFromName());
            holder.setTvText(R.id.tv_content, notificationDto.getContent());

            // When createTime is null, tv_time is not set at all; otherwise the Greenwich-style
            // time is parsed and then shortened by DateUtil.
            if (notificationDto.getCreateTime() != null)
                holder.setTvText(R.id.tv_time, DateUtil.getShortDate(DateUtil.GreenwichToDate(notificationDto.getCreateTime())));
            holder.setTvText(R.id.tv_content, notificationDto.getContent());

            // The title, number and last price come from the attached Res; the price is turned
            // into text with toString.
            Res res = notificationDto.getRes();
            holder.setTvText(R.id.tv_res_title, res.getTitle());
            holder.setTvText(R.id.tv_res_code, res.getResNum());
            holder.setTvText(R.id.tv_res_price, res.getLastPrice().toString());

            // Only the first URL is shown, combined with the notification's res id; with no URLs
            // the image view is not set.
            if (res.getUrls() != null && res.getUrls().size() > 0) {
                holder.setIvImage(R.id.iv_res_pic, AppConst.getResUrl(notificationDto.getResId(), res.getUrls().get(0)));
            }

        }
    }
}
