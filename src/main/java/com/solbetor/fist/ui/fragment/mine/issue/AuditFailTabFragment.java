/*
 * Lists a user's resources for one resource status as a paged, pull-to-refresh list, with cancel
 * and edit buttons on each row. The status comes from the fragment arguments in loadData, and the
 * cached user id is read in initListener. Refresh and load-more go through AuditingPresenter,
 * whose IAuditingView callbacks replace or append rows in AuditingResAdapter and set
 * loadingLayout. Cancel asks for confirmation and then requests deletion by row position, and
 * deleteResSucceedCallback removes that position from the list. Edit opens EditResFragment through
 * the parent, so this fragment has to sit inside an IssueManageFragment.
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
import com.solbetor.fist.ui.fragment.mine.IssueManageFragment;
import com.solbetor.fist.ui.presenter.mine.issue.AuditingPresenter;
import com.solbetor.fist.ui.view.mine.issue.IAuditingView;
import com.solbetor.fist.widget.LoadingLayout;
import com.solbetor.fist.widget.PromptDialog;

import java.util.List;

public class AuditFailTabFragment extends BaseLazyLoadFragment<IAuditingView, AuditingPresenter> implements IAuditingView {

    @BindView(R.id.rv_issue_manage_fail)
    LRecyclerView mRecyclerView;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;

    private AuditingResAdapter auditingResAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Argument key shared by getInstance and loadData.
     */
    private static String RES_STATUS_KEY = "resStatus";
    /**
     * Resource status sent with every refresh and load-more request; it stays 0 when no arguments
     * were set.
     */
    private int mResStatus;
    /**
     * Read from the user cache in initListener; null when no user is cached, and passed to the
     * presenter as it is.
     */
    private String userId;
    /**
     * 每页行数
     */
    public int mPageSize = 10;
    /**
     * 当前页
     */
    public int mCurrentPage;
    /**
     * 总共页数
     */
    public int mTotalPage;
    /**
     * 排列方式
     */
    private String mSortBy = "create_time";
    /**
     * 正数倒数
     */
    private String mOrder = "asc";

    /**
     * The status is kept in the arguments bundle, so it is still there when the system recreates
     * the fragment.
     */
    public static AuditFailTabFragment getInstance(int resStatus) {
        AuditFailTabFragment rightFragment = new AuditFailTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RES_STATUS_KEY, resStatus);
        rightFragment.setArguments(bundle);
        return rightFragment;
    }

    @Override
    protected AuditingPresenter createPresenter() {
        return new AuditingPresenter();
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initListener() {
        // The id is read once, when the listeners are set up and before any of the requests below
        // can run, since all of them send userId.
        UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (userCacheInfo != null) {
            userId = userCacheInfo.getId();
        }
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
                mPresenter.refresh(userId, mResStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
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
                    mPresenter.loadMore(userId, mResStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        /**
         * 列表item点击
         */
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Res res = auditingResAdapter.getDataList().get(position);
            }
        });

    }

    @Override
    protected void initView() {
        auditingResAdapter = new AuditingResAdapter(getContext(), R.layout.holder_issue_audit_fail);
        mRecyclerView.setLoadingMoreProgressStyle(-1);
        // The wrapper is both the adapter attached to the list and the one initListener registers
        // the item click on, so it must be created here first.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(auditingResAdapter);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);//下拉箭头设置

        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        // Footer texts for the loading, no-more-data and network-error states, in that order.
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        //是否开启上拉加载
        mRecyclerView.setLoadMoreEnabled(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_refresh;
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mResStatus = bundle.getInt(RES_STATUS_KEY);
        }
        // 先初始化当前页,再使用
        mCurrentPage = 1;
        // forceToRefresh fires the refresh listener, which sends the page-1 request with the
        // status read above.
        mRecyclerView.forceToRefresh();
    }

    /**
     * 回调函数
     *
     * @param dataList
     * @param tatalPage
     */
    @Override
    public void refreshRequestSucceed(List<Res> dataList, int tatalPage) {
        // The total page count is set only on refresh; load-more replies do not change it.
        mTotalPage = tatalPage;
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        // Replaces every row, unlike addDataList in loadMoreRequestSucceed, which appends.
        auditingResAdapter.setDataList(dataList);
        mRecyclerView.refreshComplete(dataList.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshRequestFailed(String msg) {
        showToast("刷新失败,网络错误");
        loadingLayout.setStatus(LoadingLayout.ERROR);
        // Ends the refreshing state, with mPageSize as the count because no rows came back.
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestEmpty() {
        showToast("当前数据为空");
        loadingLayout.setStatus(LoadingLayout.EMPTY);
        // Also ends the refreshing state, with mPageSize as the count.
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void loadMoreRequestSucceed(List<Res> dataList) {
        // Appends the page after the existing rows.
        auditingResAdapter.addDataList(dataList);
        mRecyclerView.refreshComplete(dataList.size());
    }

    @Override
    public void loadMoreRequestFailed(String msg) {
        // No request is sent here; this only installs the retry. When the list's network-error
        // reload fires, it asks again for mCurrentPage, which load-more had already advanced.
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                //这里的reload方法中执行加载数据逻辑
                mPresenter.loadMore(userId, mResStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
    }

    /**
     * position is the one captured when the row was bound. The item is removed from the backing
     * list directly, so the full notifyDataSetChanged below is what updates the screen and rebinds
     * rows with their new positions.
     */
    @Override
    public void deleteResSucceedCallback(int position) {
        // 移除指定的position
        auditingResAdapter.getDataList().remove(position);
        mRecyclerView.refreshComplete(auditingResAdapter.getDataList().size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteResFailCallback(String msg) {
        showToast(msg);
    }


    /**
     * Binds one Res per row into holder_issue_audit_fail and wires its cancel and edit buttons to
     * the position and item captured at bind time.
     */
    public class AuditingResAdapter extends RcvSingleBaseAdapter<Res> {

        public AuditingResAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, Res itemData, int position) {
            holder.setTvText(R.id.tv_res_title, itemData.getTitle());
            holder.setTvText(R.id.tv_res_code, itemData.getResNum());
            // Appending "" turns the price into a String for setTvText.
            holder.setTvText(R.id.tv_res_price, itemData.getLastPrice() + "");

            // getUser() and getBail() must be non-null here, or binding throws. At 0 or less the
            // text is cleared, as the row may be a recycled one that showed it.
            if (itemData.getUser().getBail().doubleValue() > 0) {
                holder.setTvText(R.id.tv_res_deposit, "已经缴纳保证金");
            } else {
                holder.setTvText(R.id.tv_res_deposit, "");
            }

            // Only the first URL is shown, combined with the item id by AppConst.getResUrl; with
            // an empty list the image view is not touched.
            if (itemData.getUrls().size() > 0) {
                holder.setIvImage(R.id.iv_res_pic, AppConst.getResUrl(itemData.getId(), itemData.getUrls().get(0)));
            }

            // 点击取消申请 移除数据
            holder.setOnClickListener(R.id.btn_issue_manage_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is requested only from the dialog's positive button, and it sends
                    // the captured position, item id and userId.
                    new PromptDialog(getContext()).
                            setMessage("确定取消申请吗").
                            setPositiveButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showToast("确定取消申请");
                                    mPresenter.requestDelete(position, itemData.getId(), userId);
                                }
                            })
                            .show();
                }
            });

            holder.setOnClickListener(R.id.btn_issue_manage_edit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getParentFragment is cast to IssueManageFragment, whose start opens
                    // EditResFragment for this item; any other parent throws ClassCastException.
                    showToast("编辑");
                    ((IssueManageFragment) getParentFragment()).start(
                            EditResFragment.newInstance(itemData)
                    );
                }
            });
        }
    }
}
