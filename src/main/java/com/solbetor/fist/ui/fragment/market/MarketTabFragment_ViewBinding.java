/*
 * Connects MarketTabFragment's two view fields to the views with ids recyclerview and loading when
 * a layout is bound, and sets both fields back to null on unbind.
 */
package com.solbetor.fist.ui.fragment.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solbetor.fist.R;
import com.solbetor.fist.widget.LoadingLayout;

public class MarketTabFragment_ViewBinding implements Unbinder {
  private MarketTabFragment target;

  @UiThread
  public MarketTabFragment_ViewBinding(MarketTabFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", LRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketTabFragment target = this.target;
    // Clearing target first means a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.loadingLayout = null;
  }
}
