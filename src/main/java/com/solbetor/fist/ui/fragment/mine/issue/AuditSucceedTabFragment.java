/*
 * Shows a paged list of Res items for a status given at creation, with pull-to-refresh, load-more,
 * and per-row cancel and edit buttons. The presenter makes the requests and answers through the
 * IAuditPassView callbacks. Those callbacks fill the adapter and set the state of the recycler
 * view and the loading layout. mCurrentPage and mTotalPage are shared by the scroll listeners and
 * the callbacks to decide when paging stops. initView must run before initListener, because the
 * item click listener is set on the wrapper adapter built in initView.
 */
package com.solbetor.fist.ui.fragment.mine.issue;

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
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.fragment.mine.IssueManageFragment;
import com.solbetor.fist.ui.presenter.mine.issue.AuditPassPresenter;
import com.solbetor.fist.ui.view.mine.issue.IAuditPassView;
import com.solbetor.fist.widget.LoadingLayout;
import com.solbetor.fist.widget.PromptDialog;

import java.util.List;

public class AuditSucceedTabFragment extends BaseLazyLoadFragment<IAuditPassView, AuditPassPresenter> implements IAuditPassView {


    @BindView(R.id.rv_issue_manage_fail)
    LRecyclerView mRecyclerView;

    @BindView(R.id.loading)
    LoadingLayout loadingLayout;

    /**
     * Bundle key that getInstance writes the status under and loadData reads it back from.
     */
    private static String RES_STATUS_KEY = "resStatus";

    /**
     * Sent with every refresh and load-more request; stays 0 when the fragment has no arguments.
     */
    private int mResStatus;

    /**
     * Wrapper that the recycler view is given as its adapter; list changes are signalled through
     * this wrapper, not through auditingResAdapter.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private AuditingResAdapter auditingResAdapter;

    /**
     * Paging counts from 1: each refresh resets mCurrentPage to 1, and it only goes up while it is
     * below mTotalPage, which the last successful refresh sets.
     */
    public int mCurrentPage;
    public int mPageSize = 10;
    public int mTotalPage;

    /**
     * Sort field and direction, sent unchanged with every request.
     */
    private String mSortBy = "create_time";
    private String mOrder = "asc";
    /**
     * Stays null if no user is cached, and is then passed to the presenter as null.
     */
    private String userId;


    /**
     * Stores the status in the arguments so that loadData can read it after the fragment is
     * created.
     */
    public static AuditSucceedTabFragment getInstance(int resStatus) {

        AuditSucceedTabFragment fragment = new AuditSucceedTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RES_STATUS_KEY, resStatus);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected AuditPassPresenter createPresenter() {
        return new AuditPassPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_refresh;
    }

    @Override
    protected void initListener() {
        //获取用户ID
        UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
        // The user id is read once, before any request listener can fire.
        if (userCacheInfo != null)
            userId = userCacheInfo.getId();
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                LogUtils.i("点击重新加载");
                mRecyclerView.forceToRefresh();
            }
        });
        //下拉刷新
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts again from page one; the reply replaces the whole list instead of
                // appending.
                mCurrentPage = 1;
                mPresenter.refresh(userId, mResStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
        //上拉加载更多
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, with mTotalPage 3 after a refresh, two load-mores request pages 2
                // and 3, and a third one only marks the list as having no more data.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    mPresenter.loadMore(userId, mResStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        //点击回调
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Res itemData = auditingResAdapter.getDataList().get(position);

            }
        });
    }

    @Override
    protected void initView() {

        auditingResAdapter = new AuditingResAdapter(getContext(), R.layout.holder_issue_audit_succeed);
        View inflate = UIUtils.inflate(R.layout.layout_empty);
        mRecyclerView.setEmptyView(inflate);
        mRecyclerView.setLoadingMoreProgressStyle(-1);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(auditingResAdapter);
        //设置下拉刷新箭头图标
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        //设置头部刷新控件颜色
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        //设置底部加载更多控件颜色
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        //设置底部加载中、没有更多、网络错误时的文字
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        // The recycler view gets the wrapper adapter, not auditingResAdapter itself.
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        //设置是否可以上拉加载
        mRecyclerView.setLoadMoreEnabled(true);
    }

    @Override
    protected void loadData() {
        // The status must be read before forceToRefresh, because the refresh listener sends it
        // with the request.
        Bundle arguments = getArguments();
        if (arguments != null)
            mResStatus = arguments.getInt(RES_STATUS_KEY);
        mCurrentPage = 1;
        mRecyclerView.forceToRefresh();
    }


    @Override
    public void refreshRequestSucceed(List<Res> dataList, int totalPage) {
        // The page count from this reply limits every load-more until the next refresh.
        mTotalPage = totalPage;
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        auditingResAdapter.setDataList(dataList);
        // Ends the refresh using the number of rows just set on the adapter.
        mRecyclerView.refreshComplete(dataList.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshRequestFailed(String msg) {
        showToast("刷新失败,网络错误");
        loadingLayout.setStatus(LoadingLayout.ERROR);
        // The refresh is also ended on failure and on an empty result, so the list does not stay
        // in its refreshing state.
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestEmpty() {
        showToast("当前数据为空");
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void loadMoreRequestSucceed(List<Res> dataList) {
        // Appends the new page after the rows already shown, unlike a refresh, which replaces
        // them.
        auditingResAdapter.addDataList(dataList);
        mRecyclerView.refreshComplete(dataList.size());
    }


    @Override
    public void loadMoreRequestFailed(String msg) {
        // A retry asks for the same mCurrentPage, which was already raised before the failed
        // request.
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                mPresenter.loadMore(userId, mResStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
    }

    @Override
    public void deleteResSucceedCallback(int i) {
        // Removes the row at the index the cancel button captured at bind time, then updates the
        // list with the new size.
        auditingResAdapter.getDataList().remove(i);
        mRecyclerView.refreshComplete(auditingResAdapter.getDataList().size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteResFailCallback(String msg) {
        showToast(msg);
    }

    @Override
    public void canEdit(Res res) {
        // Closes the progress dialog that the edit button opened before asking the presenter.
        hideProgressDialog();
        ((IssueManageFragment) getParentFragment()).start(EditResFragment.newInstance(res));

    }

    @Override
    public void noCanEdit() {
        hideProgressDialog();
        new PromptDialog(getContext())
                .setMessage("已经有存在的交易,需要先进行回购后,才能进行编辑")
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }


    /**
     * An inner class, so that row handlers can reach mPresenter, userId and the fragment's toast
     * and dialog helpers.
     */
    public class AuditingResAdapter extends RcvSingleBaseAdapter<Res> {

        public AuditingResAdapter(Context context, int mLayoutResId) {
            super(context, mLayoutResId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, Res itemData, int position) {

            holder.setTvText(R.id.tv_res_title, itemData.getTitle());
            holder.setTvText(R.id.tv_res_code, itemData.getResNum());
            holder.setTvText(R.id.tv_res_price, itemData.getLastPrice() + "");


            // Each Res must carry a user with a non-null bail, or binding throws. At 0 or less the
            // text is cleared, as the row may be a recycled one that showed it.
            if (itemData.getUser().getBail().doubleValue() > 0) {
                holder.setTvText(R.id.tv_res_deposit, "已经缴纳保证金");
            } else {
                holder.setTvText(R.id.tv_res_deposit, "");
            }
            // Only the first URL is shown, built together with the item id.
            if (itemData.getUrls() != null && itemData.getUrls().size() > 0)
                holder.setIvImage(R.id.iv_res_pic, AppConst.getResUrl(itemData.getId(), itemData.getUrls().get(0)));

            holder.setOnClickListener(R.id.btn_issue_manage_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent only after the user confirms in this dialog.
                    new PromptDialog(getContext())
                            .setMessage("确定取消申请吗")
                            .setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showToast("确定取消申请");
                                    mPresenter.requestDelete(position, itemData.getId(), userId);
                                }
                            }).show();
                }
            });
            holder.setOnClickListener(R.id.btn_issue_manage_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("编辑");
                    showProgressDialog();
                    // The answer comes back through canEdit or noCanEdit, and both close the
                    // progress dialog.
                    mPresenter.requestCanEdit(itemData);
                }
            });

        }

    }


}
