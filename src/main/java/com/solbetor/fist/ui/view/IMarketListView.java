/*
 * Same accessors as IListView minus the Activity getter: loading layout, adapter, recycler and
 * item clicks, without extending IBaseView.
 */
package com.solbetor.fist.ui.view;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solbetor.fist.base.ListBaseAdapter;
import com.solbetor.fist.widget.LoadingLayout;

/**
 * 描述：封装的数据列表的 view 接口
 */
public interface IMarketListView {

    LoadingLayout getLoadingLayout();

    ListBaseAdapter getAdapter();

    LRecyclerView getRvMarketList();

    void onItemClick(final int p);
}
