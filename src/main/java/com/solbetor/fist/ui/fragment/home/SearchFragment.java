/*
 * Shows a list of Res search results passed in through fragment arguments and pages in further
 * results from SearchPresenter as the user scrolls. newInstance packs the first page and the query
 * parameters into a Bundle. finishCreateView reads them back, fills a SearchAdapter wrapped in an
 * LRecyclerViewAdapter, and installs a load-more listener that requests the next page until
 * mTotalPage is reached. The presenter answers through loadMoreRequestSucceed, which appends rows,
 * or loadMoreRequestFailed, which installs a retry for the same page.
 */
package com.solbetor.fist.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solbetor.fist.R;
import com.solbetor.fist.application.BaseApplication;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.adapter.RcvSingleBaseAdapter;
import com.solbetor.fist.base.adapter.holder.BaseViewHolder;
import com.solbetor.fist.constants.AppConst;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.ui.presenter.home.SearchPresenter;
import com.solbetor.fist.ui.view.home.ISearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment<ISearchView, SearchPresenter> implements ISearchView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_home_search)
    LRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    private SearchAdapter searchAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private String mStartTime;
    private String mEndTime;
    private String mCity;
    private int mType = 0;
    private int mStatus = 1;
    private String mSortBy = "create_time";	//排序字段
    private String mOrder = "asc";

    /**
     * Number of the last page requested. finishCreateView sets it to 1 whatever the arguments
     * said, and onLoadMore increments it before each request.
     */
    public int mCurrentPage;

    private List<Res> ResList;
    public int mPageSize = 10;
    public int mTotalPage;

    /**
     * The Bundle keys here must match the ones finishCreateView reads. The list goes in as a
     * Serializable, which is why it is typed as ArrayList.
     */
    public static SearchFragment newInstance(ArrayList<Res> resList, int totalPage, String startTime, String endTime, String city, int type, int status, String sortBy, String orderBy, int currentPage, int pageSize) {
      SearchFragment searchFragment = new SearchFragment();
      Bundle args = new Bundle();
      args.putSerializable("resList", resList);
      args.putInt("totalPage", totalPage);
      args.putString("startTime", startTime);
      args.putString("endTime", endTime);
      args.putString("city", city);
      args.putInt("type", type);
      args.putInt("status", status);
      args.putString("sortBy", sortBy);
      args.putString("order", orderBy);
      args.putInt("currentPage", currentPage);
      args.putInt("pageSize", pageSize);
      searchFragment.setArguments(args);
      return searchFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_search;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "搜索", true);

        //get data
        Bundle args = getArguments();
        // Without arguments the fields keep their initial values: ResList stays null and
        // mTotalPage stays 0, so the empty view is shown and the first load-more call goes
        // straight to setNoMore.
        if (args != null) {
            // Unchecked cast from whatever Serializable was stored under "resList".
            ResList = (List<Res>) args.getSerializable("resList");
            mTotalPage = args.getInt("totalPage");

            mStartTime = args.getString("startTime");
            mEndTime = args.getString("endTime");
            mCity = args.getString("city");
            mType = args.getInt("type");
            mStatus = args.getInt("status");
            mSortBy = args.getString("sortBy");
            mOrder = args.getString("order");

            mCurrentPage = args.getInt("currentPage");
            // If arguments exist but lack "pageSize", getInt returns 0 and overwrites the default
            // of 10.
            mPageSize = args.getInt("pageSize");
        }
        // The empty view is attached only when the list starts empty. Rows appended later by
        // load-more do not change this choice.
        if (ResList == null || ResList.size() == 0) {
            mRecyclerView.setEmptyView(emptyView);
        }

        searchAdapter = new SearchAdapter(getContext(), R.layout.holder_mine_throw_process);
        searchAdapter.setDataList(ResList);

        mRecyclerView.setLoadingMoreProgressStyle(-1);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(searchAdapter);
        mRecyclerView.setPullRefreshEnabled(false);

        // Set the color of footer controls
        mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimary, android.R.color.white);
        mRecyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        mRecyclerView.setLoadMoreEnabled(true);
        // Page 1 is treated as already shown, so paging continues from page 2. For example, with
        // mTotalPage 3, load-more requests page 2, then page 3, then marks the list as having no
        // more.
        mCurrentPage = 1;
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request. A failure therefore leaves
                // mCurrentPage pointing at the page that failed, which the retry relies on.
                if (mCurrentPage < mTotalPage) {
                    mCurrentPage++;
                    mPresenter.loadMore(mStartTime, mEndTime, mCity, mType, mStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    public void loadMoreRequestSucceed(List<Res> resList) {
        searchAdapter.addDataList(resList);
        // Passing the number of new rows lets the list finish its loading footer for this batch.
        mRecyclerView.refreshComplete(resList.size());
    }

    @Override
    public void loadMoreRequestFailed(String reason) {
        // The retry re-requests mCurrentPage, which already holds the failed page number. Each
        // failure replaces any previously set listener.
        mRecyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                mPresenter.loadMore(mStartTime, mEndTime, mCity, mType, mStatus, mSortBy, mOrder, mPageSize, mCurrentPage);
            }
        });
    }

    /**
     * An inner, non-static class, so each adapter holds a reference to its SearchFragment.
     */
    public class SearchAdapter extends RcvSingleBaseAdapter<Res> {
        public SearchAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder, Res res, int position) {
            holder.setTvText(R.id.tv_res_title, res.getTitle());
            holder.setTvText(R.id.tv_res_code, res.getResNum());
            holder.setTvText(R.id.tv_res_price, res.getLastPrice().toString());
            // The deposit text is shown only when bail is positive; otherwise it is cleared, as
            // the row may be a recycled one that showed it.
            if (res.getUser().getBail().doubleValue() > 0) {
                holder.setTvText(R.id.tv_res_deposit, "已经缴纳保证金");
            } else {
                holder.setTvText(R.id.tv_res_deposit, "");
            }
            // Only the first URL is shown, and only when the list of URLs is non-null and
            // non-empty.
            if (res.getUrls() != null && res.getUrls().size() > 0) {
                holder.setIvImage(R.id.iv_res_pic, AppConst.getResUrl(res.getId(), res.getUrls().get(0)));
            }
        }
    }
}
