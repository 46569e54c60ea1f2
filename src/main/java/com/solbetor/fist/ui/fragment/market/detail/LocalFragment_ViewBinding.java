/*
 * Binds LocalFragment.mMapView to the MapView with id mv_market_location and clears it again on
 * unbind.
 */
package com.solbetor.fist.ui.fragment.market.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.solbetor.fist.R;

public class LocalFragment_ViewBinding implements Unbinder {
  private LocalFragment target;

  @UiThread
  public LocalFragment_ViewBinding(LocalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a MapView, and names the
    // field in its message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_market_location, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
