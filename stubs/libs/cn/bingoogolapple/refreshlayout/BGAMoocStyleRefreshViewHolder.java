// Stand-in for BGARefreshLayout's BGAMoocStyleRefreshViewHolder: the spinner takes the given colour.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGAMoocStyleRefreshViewHolder extends BGARefreshViewHolder {

    public BGAMoocStyleRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    /** No-op: the support SwipeRefreshLayout spinner shows no logo image. */
    public void setOriginalImage(int resId) {
    }

    public void setUltimateColor(int colorResId) {
        ultimateColorRes = colorResId;
    }
}
