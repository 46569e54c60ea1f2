// Stand-in for BGARefreshLayout's BGARefreshViewHolder: the look of the refresh and load-more indicators.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public abstract class BGARefreshViewHolder {
    final Context context;
    final boolean loadingMoreEnabled;
    int ultimateColorRes;
    String loadingMoreText = "加载中...";

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.context = context;
        this.loadingMoreEnabled = isLoadingMoreEnabled;
    }

    public void setLoadingMoreText(String loadingMoreText) {
        this.loadingMoreText = loadingMoreText;
    }
}
