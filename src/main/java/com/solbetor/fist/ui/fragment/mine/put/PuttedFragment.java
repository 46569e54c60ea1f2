/*
 * Shows a paged list of throw management records for the cached user, filtered by a status given
 * when the fragment is created. loadData reads the user id and status, then forces a pull-down
 * refresh. The refresh listener asks ThrowPresenter for page 1, and load-more asks for each
 * following page until the page count from the last refresh is reached. The presenter answers
 * through the IThrowView callbacks, which set the LoadingLayout state, fill or extend
 * ThrowManagementAdapter and tell LRecyclerView how many items arrived. initView must run before
 * initListener, because the item click listener is set on the wrapper adapter that initView
 * creates.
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
import com.solbetor.fist.ui.presenter.mine.ThrowPresenter;
import com.solbetor.fist.ui.view.mine.IThrowView;
import com.solbetor.fist.widget.LoadingLayout;

import java.util.List;

public class PuttedFragment extends BaseLazyLoadFragment<IThrowView, ThrowPresenter> implements IThrowView {

    /**
     * Bundle key under which getInstance stores the status and loadData reads it back.
     */
    private static String STATUS_KEY = "status";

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
     * Status filter sent with every request; it stays 0 if the fragment has no arguments.
     */
    private int status;
    /**
     * Kept in a field so loadMoreRequestFailed can install the same retry listener again.
     */
    private OnNetWorkErrorListener netWorkErrorListener;

    /**
     * The 1-based page last requested. Every refresh resets it to 1, and each load-more advances
     * it before sending the request.
     */
    public int mCurrentPage;
    public int mPageSize = 10;// 每页10个数据
    /**
     * Page count reported by the last successful refresh. It is 0 until a refresh succeeds, so
     * load-more only marks the list as finished before then.
     */
    public int mTotalPage;
    /**
     * Sort field and order are fixed and go out unchanged with every refresh and load-more
     * request.
     */
    private String mSortBy = "create_time";
    private String mOrder = "asc";

    /**
     * Creates the fragment with the status in its arguments, where loadData later reads it.
     */
    public static PuttedFragment getInstance(int status) {
        PuttedFragment fragment = new PuttedFragment();
        Bundle b = new Bundle();
        b.putInt(STATUS_KEY, status);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void initListener() {
        // 设置重新加载的Click事件
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                LogUtils.i("点击重新加载");
                // Retries through the same path as a pull-down refresh, so page 1 is requested
                // again.
                mRecyclerView.forceToRefresh();

            }
        });

        // 下拉刷新
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //显示的是第几页数据
                mCurrentPage = 1;
                mPresenter.refresh(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });

        //加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with mTotalPage 3, the load-more pulls after a refresh request pages 2
                // and 3, and the next pull only sets the no-more state.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    mPresenter.loadMore(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    //the end
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        //点击了网络错误界面
        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener = new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                // mCurrentPage was already advanced for the failed request, so this repeats that
                // same page instead of skipping it.
                mPresenter.loadMore(status, userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
        //点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            // Item clicks are received but do nothing.
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }


    @Override
    protected void initView() {
        // Each row uses holder_mine_throw_processed. Data goes into this inner adapter, while the
        // LRecyclerViewAdapter built below wraps it and is the one handed to the list.
        throwManagementAdapter = new ThrowManagementAdapter(getContext(),R.layout.holder_mine_throw_processed);
        mRecyclerView.setLoadingMoreProgressStyle(-1);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(throwManagementAdapter);
        //设置下拉刷新箭头
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        //设置头部加载颜色
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        //设置底部加载颜色
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        //设置底部加载文字提示
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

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
        // If no user is cached, userId keeps its previous value, which is null on the first load,
        // and requests are sent with it.
        UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (userCache!=null)
        {
            userId = userCache.getId();
        }
        Bundle b = getArguments();
        if (b != null) {
            status = b.getInt(STATUS_KEY);
        }
        // Paging is reset before the forced refresh, whose listener also sets page 1 and issues
        // the first request.
        mCurrentPage = 1;
        mRecyclerView.forceToRefresh();

    }

    @Override
    public void refreshRequestEmpty() {
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        // The page size, not a count of loaded items, is passed to end the refresh.
        mRecyclerView.refreshComplete(mPageSize);


    }

    @Override
    public void refreshRequestFailed(String msg) {
       loadingLayout.setStatus(LoadingLayout.ERROR);
       mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestSucceed(List<ThrowManagementDto> throwManagementDtos, int totalPage) {
        // Must be stored before any load-more, because onLoadMore compares mCurrentPage against
        // it.
        mTotalPage = totalPage;
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        // Replaces all rows with the first page, and the wrapper is then notified so the list
        // redraws.
        throwManagementAdapter.setDataList(throwManagementDtos);
        mRecyclerView.refreshComplete(throwManagementDtos.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();

    }

    @Override
    public void loadMoreRequestSucceed(List<ThrowManagementDto> lists) {
        // Appends the page after the rows already shown.
        throwManagementAdapter.addDataList(lists);
        mRecyclerView.refreshComplete(lists.size());
    }

    @Override
    public void loadMoreRequestFailed(String msg) {
        // Shows the network-error footer; tapping it retries the failed page.
        mRecyclerView.setOnNetWorkErrorListener(netWorkErrorListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_refresh;
    }

    /**
     * Fills one row from the record's Res (title, price, picture) and AppointmentDto (start, end,
     * subscribe dates).
     */
    public class ThrowManagementAdapter extends RcvSingleBaseAdapter<ThrowManagementDto> {
        public ThrowManagementAdapter(Context context, int item_layout_id) {
            super(context, item_layout_id);
        }

        @Override
        public void bindViewHolder(final BaseViewHolder holder, ThrowManagementDto throwManagement,int position) {
            Res res = throwManagement.getRes();
            AppointmentDto appointment = throwManagement.getAppointmentDto();
            holder.setTvText(R.id.tv_res_title, res.getTitle());
            holder.setTvText(R.id.tv_res_start_time, DateUtil.DateToStr(appointment.getAppointmentStartTime()));
            holder.setTvText(R.id.tv_res_end_time, DateUtil.DateToStr(appointment.getAppointmentEndTime()));
            // Shows the number of subscribe dates as text.
            holder.setTvText(R.id.tv_appointment_times, "" + appointment.getSubscribeDateList().size());
            holder.setTvText(R.id.tv_res_price, "" + res.getLastPrice());
            // The picture URL is built from the resource id and the first entry of its URL list,
            // so an empty list throws here.
            holder.setIvImage(R.id.iv_res_pic, AppConst.getResUrl(res.getId(), res.getUrls().get(0)));

        }
    }

    /**
     * The pass and reject callbacks are part of IThrowView but do nothing in this list.
     */
    @Override
    public void passThrowFail(String failMsg) {

    }

    @Override
    public void passThrowSucceed(String msg) {

    }

    @Override
    public void rejectThrowFail(String failMsg) {

    }

    @Override
    public void rejectThrowSucceed(String msg) {

    }
}
