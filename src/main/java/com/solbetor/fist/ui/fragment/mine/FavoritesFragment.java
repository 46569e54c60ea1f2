/*
 * Shows the signed-in user's favorites as a paged, pull-to-refresh list and lets the user delete
 * entries in an edit mode. finishCreateView reads the user id from the cache, sets up the
 * LRecyclerView and forces a first refresh. The refresh and load-more listeners call
 * FavoritePresenter with userId, sort field, order, page size and page number. The presenter
 * answers through the IFavoriteView callbacks, which fill the adapter and set the LoadingLayout
 * state. mCurrentPage and mTotalPage are the paging state shared by the load-more listener and
 * refreshRequestSucceed, and isShowChecked is the edit flag shared by the toolbar button and the
 * inner adapter.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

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
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.Favorite;
import com.solbetor.fist.ui.presenter.mine.FavoritePresenter;
import com.solbetor.fist.ui.view.mine.IFavoriteView;
import com.solbetor.fist.widget.LoadingLayout;

import java.util.List;

public class FavoritesFragment extends BaseFragment<IFavoriteView, FavoritePresenter> implements IFavoriteView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_mine_favorite)
    LRecyclerView mRecyclerView;
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Last list delivered by a successful refresh; the edit button checks it only to see whether
     * there is anything to edit, and load-more pages are not added to it here.
     */
    private List<Favorite> favoriteList;
    /**
     * Stays null when no user is cached, and is passed unchanged to every presenter request.
     */
    private String userId;

    /**
     * 1-based number of the last requested page; reset to 1 on each refresh and raised by one for
     * each load-more request.
     */
    public int mCurrentPage;
    public int mPageSize = 10;
    /**
     * Page count from the last successful refresh; it is 0 until then, so a load-more before any
     * refresh lands in the no-more branch.
     */
    public int mTotalPage;
    /**
     * Sort field and direction are sent unchanged with every request.
     */
    private String mSortBy = "create_time";
    private String mOrder = "asc";

    /**
     * Edit mode flag, flipped by the toolbar's right button and read by FavoritesAdapter on every
     * bind.
     */
    private boolean isShowChecked = false;

    private FavoritesAdapter favoritesAdapter;

    public static FavoritesFragment newInstance() {
        Bundle args = new Bundle();
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_favorite;
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    protected FavoritePresenter createPresenter() {
        return new FavoritePresenter();
    }


    @Override
    public void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "我的自选", true);

        UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();

        if(userCacheInfo!=null){
            userId = userCacheInfo.getId();
        }
        favoritesAdapter = new FavoritesAdapter(getContext(), R.layout.holder_mine_favorites);

        mRecyclerView.setLoadingMoreProgressStyle(-1);

        // The list view is given this wrapper rather than favoritesAdapter, so data changes are
        // also signalled on the wrapper.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(favoritesAdapter);
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        //添加头部刷新资源文件
        mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        //添加底部刷新显示样式
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        //添加底部刷新-提示文字
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");



        DividerDecoration divider = new DividerDecoration.Builder(BaseApplication.getContext())
                .setHeight(R.dimen.default_divider_height)
                .setColorResource(R.color.default_adapter_divider)
                .build();

        mRecyclerView.addItemDecoration(divider);
        //配置适配器到 RecycleView 中
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        //配置线性
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        //设置上拉后是否可以继续
        mRecyclerView.setLoadMoreEnabled(true);


        // Retry from the loading layout goes through forceToRefresh, which fires the refresh
        // listener below and so reloads page 1.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                LogUtils.i("点击重新加载");
                mRecyclerView.forceToRefresh();

            }
        });

        // A refresh always restarts at page 1; the answer arrives in refreshRequestSucceed,
        // refreshRequestEmpty or refreshRequestFailed.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mPresenter.refresh(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With mTotalPage 3, the pulls after page 1 request pages 2 and 3; the next pull
                // finds 3 < 3 false and shows the no-more footer without a request.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    mPresenter.loadMore(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });


        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Favorite f = favoritesAdapter.getDataList().get(position);

            }
        });

        // The page is set before the first forced refresh, which also sets it to 1 in its
        // listener.
        mCurrentPage = 1;
        mRecyclerView.forceToRefresh();
    }

    @Override
    public void setToolBar(Toolbar toolbar, String title, boolean canBack) {
        // The title is set only if the toolbar layout contains toolbar_title.
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);

        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }

        if (canBack) {
            toolbar.setNavigationIcon(R.mipmap.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop();
                }
            });
        }

        // Unlike the title, the right button is used without a null check, so the toolbar layout
        // must contain toolbar_right_btn.
        TextView tvRight = toolbar.findViewById(R.id.toolbar_right_btn);
        tvRight.setText("编辑");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode can't be entered before a refresh has succeeded or while the last
                // refresh returned no items.
                if(favoriteList == null || favoriteList.size()==0){
                    return;
                }else{
                    // Rows read the flag only when rebound, so both adapters are notified to
                    // redraw every row with or without its delete area.
                    isShowChecked = !isShowChecked;
                    favoritesAdapter.notifyDataSetChanged();
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void refreshRequestEmpty() {
        loadingLayout.setStatus(LoadingLayout.EMPTY);
    }

    @Override
    public void refreshRequestFailed(String error) {
        showToast("刷新失败,网络错误");
        loadingLayout.setStatus(LoadingLayout.ERROR);
        // Ends the pull-to-refresh state after the failure.
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void refreshRequestSucceed(List<Favorite> favoriteList, int totalPage) {
        this.favoriteList = favoriteList;
        this.mTotalPage = totalPage;
        favoritesAdapter.setDataList(favoriteList);
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        mRecyclerView.refreshComplete(favoriteList.size());
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreRequestSucceed(List<Favorite> favorites) {
        favoritesAdapter.addDataList(favorites);
        mRecyclerView.refreshComplete(favorites.size());
    }

    /**
     * A failure only installs a retry hook; its reload asks again for mCurrentPage, which the
     * load-more listener has already raised.
     */
    @Override
    public void loadMoreRequestFailed(String message) {
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                mPresenter.loadMore(userId, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
    }

    @Override
    public void deleteFavoriteFail(String params) {
        showToast("删除失败");
    }

    @Override
    public void deleteFavoriteSucceed(String params) {
        showToast("删除成功");
    }


    /**
     * Inner, not static, so that binds can read isShowChecked and call showToast, mPresenter and
     * userId from the fragment.
     */
    public class FavoritesAdapter extends RcvSingleBaseAdapter<Favorite> {

        public FavoritesAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, final Favorite itemData, final int position) {
            holder.setTvText(R.id.tv_res_title, itemData.getRes().getTitle());
            // Concatenating with "" turns the price value into text for the TextView.
            holder.setTvText(R.id.tv_res_price, "" + itemData.getRes().getLastPrice());

            // The delete area shows only while edit mode is on.
            if(isShowChecked){
                holder.setVisibility(R.id.rl_call_cancel,View.VISIBLE);
            }else{
                holder.setVisibility(R.id.rl_call_cancel,View.GONE);
            }

            // The row is removed from the list and redrawn before the server call;
            // deleteFavoriteFail only shows a message and doesn't restore the row.
            holder.setOnClickListener(R.id.ib_call_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showToast("删除");
                    // The id is taken before the row is removed so the request still names the
                    // deleted favorite.
                    String id = itemData.getId();
                    FavoritesAdapter.this.getDataList().remove(position);
                    FavoritesAdapter.this.notifyDataSetChanged();
                    mPresenter.deleteFavoriteById(id, userId);
                }
            });
        }
    }
}
