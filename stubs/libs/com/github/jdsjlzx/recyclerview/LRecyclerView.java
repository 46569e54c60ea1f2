// Stand-in for LRecyclerView's LRecyclerView: a support RecyclerView with a pull-down refresh header and a load-more footer.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    // footer states; 0 = hidden
    private static final int LOADING = 1, NO_MORE = 2, NET_ERROR = 3;

    final LinearLayout header, footer;
    private final ImageView arrow = new ImageView(getContext());
    private final ProgressBar headerProgress, footerProgress;
    private final TextView headerHint, footerHint;
    private final int refreshHeight;
    private String[] footerHints = {"正在加载...", "没有更多了", "网络错误，点击重试"};
    private int footerState;
    private LRecyclerViewAdapter wrapAdapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnNetWorkErrorListener netErrorListener;
    private boolean pullRefreshEnabled = true, loadMoreEnabled = true, refreshing, loadingMore, noMore;
    private View emptyView;
    private float lastY = -1;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerHint = new TextView(context);
        header = row(arrow, headerProgress, headerHint);
        arrow.setVisibility(GONE);
        setHeight(header, 0);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerHint = new TextView(context);
        footer = row(footerProgress, footerHint);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerState == NET_ERROR && netErrorListener != null) {
                    loadingMore = true;
                    setFooter(LOADING);
                    netErrorListener.reload();
                }
            }
        });
        setFooter(0);
    }

    private LinearLayout row(View... children) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        int pad = refreshHeight / 5;
        row.setPadding(pad, pad, pad, pad);
        for (View child : children) {
            row.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        children[children.length - 1].setPadding(pad, 0, 0, 0);
        return row;
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    private void showHeader(int height, String hint) {
        setHeight(header, height);
        headerHint.setText(hint);
        headerProgress.setVisibility(refreshing ? VISIBLE : GONE);
        arrow.setVisibility(!refreshing && arrow.getDrawable() != null ? VISIBLE : GONE);
        arrow.setRotation(height >= refreshHeight ? 180 : 0);
    }

    private void setFooter(int state) {
        footerState = state;
        setHeight(footer, state == 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);
        footer.setVisibility(state == 0 ? INVISIBLE : VISIBLE);
        footerProgress.setVisibility(state == LOADING ? VISIBLE : GONE);
        if (state != 0) {
            footerHint.setText(footerHints[state - 1]);
        }
    }

    private void startRefresh() {
        refreshing = true;
        loadingMore = false;
        noMore = false;
        setFooter(0);
        if (pullRefreshEnabled) {
            showHeader(refreshHeight, "正在刷新...");
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Shows the refreshing header and calls onRefresh, whatever state the list is in. */
    public void forceToRefresh() {
        scrollToPosition(0);
        startRefresh();
    }

    /** Ends the refresh or load-more in progress; the footer keeps "no more" if that was set. */
    public void refreshComplete(int count) {
        if (refreshing) {
            refreshing = false;
            showHeader(0, null);
        }
        loadingMore = false;
        setFooter(noMore ? NO_MORE : 0);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        setFooter(noMore ? NO_MORE : 0);
    }

    /** Shows the network-error footer; tapping it calls reload(). */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        netErrorListener = listener;
        loadingMore = false;
        setFooter(NET_ERROR);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /** The view is shown instead of the list while the inner adapter is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView != null && wrapAdapter != null) {
            boolean empty = wrapAdapter.getInnerAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.getInnerAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapAdapter != null) {
            wrapAdapter.recyclerView = this;
            wrapAdapter.getInnerAdapter().registerAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        checkEmpty();
    }

    /** No-op: the footer always uses the platform's small progress bar. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int drawableRes) {
        arrow.setImageResource(drawableRes);
    }

    public void setHeaderViewColor(int indicatorColorRes, int hintColorRes, int backgroundColorRes) {
        setColors(header, headerProgress, headerHint, indicatorColorRes, hintColorRes, backgroundColorRes);
    }

    public void setFooterViewColor(int indicatorColorRes, int hintColorRes, int backgroundColorRes) {
        setColors(footer, footerProgress, footerHint, indicatorColorRes, hintColorRes, backgroundColorRes);
    }

    private void setColors(View row, ProgressBar progress, TextView hint, int indicator, int text, int background) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), indicator)));
        }
        hint.setTextColor(ContextCompat.getColor(getContext(), text));
        row.setBackgroundColor(ContextCompat.getColor(getContext(), background));
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        footerHints = new String[]{loading, noMore, noNetWork};
        setFooter(footerState);
    }

    /** Pulling down while the (zero-high) header is at the top grows it; released past refreshHeight, it refreshes. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int headerHeight = header.getLayoutParams().height;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY == -1 ? 0 : e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && !refreshing && header.getParent() == this && header.getTop() >= 0 && (dy > 0 || headerHeight > 0)) {
                    int height = Math.max(0, headerHeight + (int) (dy / 2));
                    showHeader(height, height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
                    if (height > 0) {
                        return true;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && headerHeight > 0) {
                    if (headerHeight >= refreshHeight && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        showHeader(0, null);
                    }
                }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            loadMoreIfAtEnd();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            loadMoreIfAtEnd();
        }
    }

    /** Calls onLoadMore when the last item is in sight and nothing is loading, finished or failed. */
    private void loadMoreIfAtEnd() {
        // In this stub only LinearLayoutManager and its subclasses, such as GridLayoutManager, can
        // start load-more; the library also handles StaggeredGridLayoutManager.
        if (loadMoreListener == null || !loadMoreEnabled || refreshing || loadingMore || noMore
                || footerState == NET_ERROR || wrapAdapter == null
                || wrapAdapter.getInnerAdapter().getItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)
                || ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() < wrapAdapter.getInnerAdapter().getItemCount()) {
            return;
        }
        loadingMore = true;
        setFooter(LOADING);
        loadMoreListener.onLoadMore();
    }
}
