/*
 * Binds the fragment's title and price TextViews from the given root view, and clears them again
 * on unbind; each lookup fails if its id is missing or is not a TextView.
 */
package com.solbetor.fist.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class MapBottomFragment_ViewBinding implements Unbinder {
  private MapBottomFragment target;

  @UiThread
  public MapBottomFragment_ViewBinding(MapBottomFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapBottomFragment target = this.target;
    // A second unbind throws, so each binding can be cleared once. The target reference is dropped
    // before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
  }
}
