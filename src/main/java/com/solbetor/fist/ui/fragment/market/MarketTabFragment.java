/*
 * Shows one market tab as a paged pull-to-refresh list of resources for a single type and city,
 * and opens a detail screen when a row is tapped. The fragment gathers the query values (user,
 * city, type, status, sort, order, page size, page) and hands them to MarketTabPresenter's
 * initData, refresh or loadMore. The presenter answers through the IMarketView callbacks, which
 * fill ResAdapter and update the loading layout and list footer. mCurrentPage and mTotalPage are
 * shared by all these paths, and a CityChangeEvent replaces mCity and reloads from page 1.
 */
package com.solbetor.fist.ui.fragment.market;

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
import com.solbetor.fist.annotation.BindEventBus;
import com.solbetor.fist.application.BaseApplication;
import com.solbetor.fist.base.BaseLazyLoadFragment;
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.constants.AppConst;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.ui.event.CityChangeEvent;
import com.solbetor.fist.ui.fragment.MainFragment;
import com.solbetor.fist.ui.fragment.market.detail.DetailFragment;
import com.solbetor.fist.ui.presenter.market.MarketTabPresenter;
import com.solbetor.fist.ui.view.IMarketView;
import com.solbetor.fist.widget.LoadingLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MarketTabFragment extends BaseLazyLoadFragment<IMarketView, MarketTabPresenter> implements IMarketView {


    private static final String TYPE_NAME = "typeName";
    private static final String TYPE_ID = "typeId";

    private static final String RES_TYPE = "resType";
    static final String CITY = "city";
    //数据适配器
    private ResAdapter resAdapter;
    //加载视图
    @BindView(R.id.loading)
    LoadingLayout loadingLayout;
    //上拉下拉 RecyclerView
    @BindView(R.id.recyclerview)
    LRecyclerView mRecyclerView;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * One-based page number of the last page requested; every refresh and initial load sets it
     * back to 1.
     */
    public int mCurrentPage;
    public int mPageSize = 10;//每页显示的数量
    private String userId;//调用登陆人员的ID,即自己
    /**
     * City code sent with each request; it stays "0" until loadData reads the CITY argument or a
     * CityChangeEvent arrives.
     */
    private String mCity = "0";
    private Integer mType = 0;
    private String mSortBy = "create_time";//根据创建时间进行排序
    private String mOrder = "asc";//升序 降序
    /**
     * Page count reported by the initial load; only initDataSucceed sets it, so a refresh does not
     * change it.
     */
    public int mTotalPage; //总页数
    private TypeRes resType = null;
    /**
     * Status value passed unchanged to every presenter call; nothing in this class changes it.
     */
    private int mStatus = 1;

    /**
     * 获取对应tab的fragment
     */
    public static MarketTabFragment newInstance(TypeRes resType, String city) {
        // The type and city go into the arguments bundle so that loadData can read them back after
        // the fragment is created.
        MarketTabFragment fragment = new MarketTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(RES_TYPE, resType);
        bundle.putString(CITY, city);
        fragment.setArguments(bundle);
        return fragment;
    }

    //用于接收城市变化,重新刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CityChangeEvent event) {
        //更新数据 ,就是子tab的 city code
        mCity = event.getCityCode();
        // A city change starts paging over, so the refreshed list holds the new city's first page.
        mCurrentPage = 1;
        mPresenter.refresh(userId, mCity, mType, mStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
    }

    @Override
    protected MarketTabPresenter createPresenter() {
        return new MarketTabPresenter();
    }

    @Override
    protected void initListener() {
        //监听重新加载的事件
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                LogUtils.i("点击重新加载");
                // Reloading after an error sends the initial-load request again with the page
                // currently stored, not a forced page 1.
                mPresenter.initData(userId, mCity, mType, mStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The user id is read from the cache again on every pull-down, so a login made
                // after the tab was created is used.
                UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
                //获取缓存中用户id
                if (userCache != null) {
                    userId = userCache.getId();
                }
                mCurrentPage = 1;
                mPresenter.refresh(userId, mCity, mType, mStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with page 2 loaded and mTotalPage 3, page 3 is requested; on the next
                // pull 3 < 3 is false, so the footer switches to "no more" and nothing is
                // requested.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    mPresenter.loadMore(userId, mCity, mType, mStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });

        //设置item的点击事件
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //将数据对象传递过去就行了
                Res res = resAdapter.getDataList().get(position);
                ((MainFragment) (MarketTabFragment.this.getParentFragment())).startBrotherFragment(DetailFragment.newInstance(res));
            }
        });
    }


    @Override
    protected void initView() {
        UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();

        if (userCache != null) {
            userId = userCache.getId();
        }

        // Creates the adapter and its wrapper here, because initListener registers the item click
        // listener on mLRecyclerViewAdapter and needs it to exist.
        resAdapter = new ResAdapter(getContext(), R.layout.holder_market);
        mRecyclerView.setLoadingMoreProgressStyle(-1);

        //上拉刷新的适配器,绑定RecyclerView
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(resAdapter);
        //头部加载更多图标
        mRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        mRecyclerView.setHeaderViewColor(R.color.pull_refresh_indicator, R.color.font_pull_refresh, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.pull_refresh_indicator, R.color.font_pull_refresh, android.R.color.white);
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        DividerDecoration divider = new DividerDecoration.Builder(BaseApplication
                .getContext())
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.default_adapter_divider)
                .build();

        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));

        // Load-more is switched on so that scrolling to the end calls the onLoadMore listener.
        mRecyclerView.setLoadMoreEnabled(true);

    }

    //通过bundle来进行传递
    @Override
    protected void loadData() {
        // Reads the tab's type id and city from the arguments, then shows the loading view and
        // requests page 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            resType = (TypeRes) bundle.getSerializable(RES_TYPE);
            mType = resType.getId();
            mCity = bundle.getString(CITY);
        }
        UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (userCache != null) {
            userId = userCache.getId();
        }
        mCurrentPage = 1;
        //加载中
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mPresenter.initData(userId, mCity, mType, mStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
    }

    @Override
    public void initDataSucceed(List<Res> resList, int totalPage) {
        // A null or empty first page shows the empty state and leaves mTotalPage and the adapter
        // unchanged.
        if (resList != null && resList.size() > 0) {
            mTotalPage = totalPage;
            //加载成功
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            resAdapter.setDataList(resList);
            mRecyclerView.refreshComplete(resList.size());
        } else {
            //无数据
            loadingLayout.setStatus(LoadingLayout.EMPTY);
        }
    }

    @Override
    public void refreshRequestSucceed(List<Res> resList) {
        // A refresh replaces the whole list with the new first page instead of appending to it.
        resAdapter.setDataList(resList);
        mRecyclerView.refreshComplete(resList.size());
    }

    @Override
    public void refreshRequestFailed(String error) {
        showToast("刷新失败,网络错误");
        mRecyclerView.refreshComplete(mPageSize);
    }

    @Override
    public void loadMoreRequestSucceed(List<Res> results) {
        // Appends the new page after the rows already shown.
        resAdapter.addDataList(results);
        mRecyclerView.refreshComplete(results.size());

    }

    @Override
    public void loadMoreRequstFailed(String error) {
        // mCurrentPage was already increased before the failed request, so tapping the error
        // footer requests that same page again.
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                mPresenter.loadMore(userId, mCity, mType, mStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });

    }

    @Override
    public void showError(String msg) {
        // Besides the base handling, the loading layout switches to its error view, where the
        // reload listener can retry.
        super.showError(msg);
        //加载出错
        loadingLayout.setStatus(LoadingLayout.ERROR);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_market_page;
    }

    /**
     * Binds one Res to a row of holder_market: title, number, district name, price, deposit badge
     * and the first image.
     */
    public class ResAdapter extends RcvSingleBaseAdapter<Res> {


        public ResAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, final Res res, int position) {
            holder.setTvText(R.id.tv_res_title, res.getTitle());
            holder.setTvText(R.id.tv_res_code, res.getResNum());
            // A resource without a district shows an empty city label.
            holder.setTvText(R.id.tv_res_city, res.getCityDistrict() != null ? res.getCityDistrict().getName() : "");
            // Example: a last price of null or 0 shows the issuance price instead; a last price of
            // 12 shows 12.
            if (res.getLastPrice() == null || res.getLastPrice() == 0) {
                holder.setTvText(R.id.tv_res_price, res.getIssuancePrice().toString());
            } else {
                holder.setTvText(R.id.tv_res_price, res.getLastPrice().toString());
            }
            // getUser and its bail must be non-null.
            holder.setVisibility(R.id.ll_res_deposit, res.getUser().getBail().intValue() > 0 ? View.VISIBLE : View.GONE);
            // Only the first URL is used for the thumbnail; a null or empty URL list shows the
            // default image.
            if (res.getUrls() != null && res.getUrls().size() > 0) {
                holder.setIvImage(R.id.iv_res_pic, AppConst.getResUrl(res.getId(), res.getUrls().get(0)));
            } else {
                holder.setIvImage(R.id.iv_res_pic, R.mipmap.bg_img_default);
            }
        }


    }
}
