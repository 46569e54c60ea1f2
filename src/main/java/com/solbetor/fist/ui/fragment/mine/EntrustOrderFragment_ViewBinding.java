/*
 * Wires EntrustOrderFragment's recycler view, loading layout and toolbar fields from its inflated
 * layout, and clears them again. The constructor finds each required id in the source view, checks
 * its type and assigns the field. unbind nulls those fields and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solbetor.fist.R;
import com.solbetor.fist.widget.LoadingLayout;

public class EntrustOrderFragment_ViewBinding implements Unbinder {

    private EntrustOrderFragment target;

    @UiThread
    public EntrustOrderFragment_ViewBinding(EntrustOrderFragment target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes ButterKnife throw, with the field named in the
        // message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_mine_entrust_order, "field 'mRecyclerView'", LRecyclerView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
        target.mToolbar      = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EntrustOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.loadingLayout = null;
        target.mToolbar      = null;
    }
}
