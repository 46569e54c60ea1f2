/*
 * Copies the fragment's four bound views out of the inflated layout into its fields, and clears
 * them again on unbind. Each lookup fails with the quoted field name in its message when the id is
 * missing or the view has the wrong type.
 */
package com.solbetor.fist.ui.fragment.home.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.solbetor.fist.R;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  @UiThread public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.ad_from_map, "field 'mMapView'", MapView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_map_res, "field 'viewPager'", ViewPager.class);
    target.llProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_map_progress, "field 'llProgressBar'", LinearLayout.class);
  }

  @Override @CallSuper public void unbind() {
    MapFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMapView = null;
    target.viewPager = null;
    target.llProgressBar = null;
  }
}
