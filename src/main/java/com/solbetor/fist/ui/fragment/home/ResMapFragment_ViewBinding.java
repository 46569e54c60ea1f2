/*
 * Fills ResMapFragment's view fields from its inflated layout and routes taps on the GPS location
 * button to the fragment's onClickLocation, then undoes all of it in unbind. The constructor looks
 * up each view by id in source, failing if a view is absent or of the wrong class. The location
 * button is also kept in btnGpsLocationView so unbind can detach its listener. Each instance
 * serves one bind/unbind pair, because unbind throws if called twice.
 */
package com.solbetor.fist.ui.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.solbetor.fist.R;
import com.solbetor.fist.widget.SearchMapView;
import com.solbetor.fist.widget.ZoomControlsView;
import com.solbetor.fist.widget.dot.DilatingDotsProgressBar;

public class ResMapFragment_ViewBinding implements Unbinder {
  private ResMapFragment target;

  /**
   * Held only so unbind can remove the click listener from this view after the fragment's fields
   * are cleared.
   */
  private View btnGpsLocationView;

  @UiThread
  public ResMapFragment_ViewBinding(final ResMapFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.ad_from_map, "field 'mapView'", MapView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_map_res, "field 'viewPager'", ViewPager.class);
    // The button is looked up once and cast in a separate step, because the same view fills a
    // field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_gps_location, "field 'btnGpsLocation' and method 'onClickLocation'");
    target.btnGpsLocation = Utils.castView(view, R.id.btn_gps_location, "field 'btnGpsLocation'", Button.class);
    btnGpsLocationView = view;
    // The debouncing listener can drop a tap that arrives right after another one, so rapid taps
    // do not run onClickLocation repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    target.ivMapCenter = Utils.findRequiredViewAsType(source, R.id.iv_map_center, "field 'ivMapCenter'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.iv_map_search, "field 'searchView'", SearchMapView.class);
    target.zoomControlsView = Utils.findRequiredViewAsType(source, R.id.zcv_zoom, "field 'zoomControlsView'", ZoomControlsView.class);
    target.llProgressBar = Utils.findRequiredViewAsType(source, R.id.ll_map_progress, "field 'llProgressBar'", LinearLayout.class);
    target.dilatingDotsProgressBar = Utils.findRequiredViewAsType(source, R.id.map_progress, "field 'dilatingDotsProgressBar'", DilatingDotsProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResMapFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind reaches this check and
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mapView = null;
    target.viewPager = null;
    target.btnGpsLocation = null;
    target.ivMapCenter = null;
    target.searchView = null;
    target.zoomControlsView = null;
    target.llProgressBar = null;
    target.dilatingDotsProgressBar = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, which it
    // captured when it was created.
    btnGpsLocationView.setOnClickListener(null);
    btnGpsLocationView = null;
  }
}
