/*
 * Accessor contract that hands out a list screen's Activity, LoadingLayout, ListBaseAdapter and
 * LRecyclerView, plus an item-click hook taking an int; unlike most views here it does not extend
 * IBaseView.
 */
package com.solbetor.fist.ui.view;

import android.app.Activity;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solbetor.fist.base.ListBaseAdapter;
import com.solbetor.fist.widget.LoadingLayout;

/**
 * 描述：封装的数据列表的 view 层接口
 */
public interface IListView {

    Activity getViewActivity();      // view 内部方法

    LoadingLayout getLoadingLayout();

    ListBaseAdapter getAdapter();

    LRecyclerView getRvMarketList();

    /**
     * The final modifier on an interface parameter does not bind implementations.
     */
    void onItemClick(final int p); //列表点击事件处理
}
