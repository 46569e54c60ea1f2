/*
 * Message list contract extending IBaseView that exposes both an LRecyclerViewAdapter and a
 * MultiItemCommonAdapter typed to Snapshot, together with the LRecyclerView itself.
 */
package com.solbetor.fist.ui.view;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solbetor.fist.base.IBaseView;
import com.solbetor.fist.base.recycler.MultiItemCommonAdapter;
import com.solbetor.fist.model.Snapshot;

public interface IMessageView extends IBaseView {
    LRecyclerViewAdapter getLRecyclerViewAdapter();

    MultiItemCommonAdapter<Snapshot> getAdapter();

    LRecyclerView getRvMarketList();
}
