package com.solbetor.fist.base;

import android.os.Bundle;
import android.view.View;

/**
 * A page of a pager or tab: builds its views and listeners at once, and loads its data the first
 * time it is seen.
 */
public abstract class BaseLazyLoadFragment<V extends IBaseView, P extends BasePresenter<V>> extends BaseFragment<V, P> {

    private boolean viewCreated;
    private boolean loaded;

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void loadData();

    @Override
    protected void finishCreateView(Bundle state) {
        initView();
        initListener();
        viewCreated = true;
    }

    @Override
    public View getToolBar() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    private void lazyLoad() {
        if (viewCreated && !loaded && getUserVisibleHint() && isResumed() && !isHidden()) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
    }
}
