/*
 * Butter Knife view binding for LocationFragment. The constructor finds each view by id, casts it,
 * and assigns it to the fragment's field, failing when a view is missing or has the wrong type. It
 * also routes clicks on btn_address_center to onViewClicked. unbind clears the fields and the
 * listener, and it can run only once.
 */
package com.solbetor.fist.ui.fragment.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.solbetor.fist.R;
import com.solbetor.fist.widget.SearchView;

public class LocationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private LocationFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View btnAddressCenterClickView;

  @UiThread
  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'searchView'", SearchView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.location_map, "field 'mapView'", MapView.class);
    target.ivMapCenter = Utils.findRequiredViewAsType(source, R.id.iv_map_center, "field 'ivMapCenter'", ImageView.class);
    View view;
    // Found without a cast first, because the same view serves both as the field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_address_center, "field 'btnAddressCenter' and method 'onViewClicked'");
    target.btnAddressCenter = Utils.castView(view, R.id.btn_address_center, "field 'btnAddressCenter'", Button.class);
    btnAddressCenterClickView = view;
    // The debouncing listener turns rapid repeated clicks into one call of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.searchView = null;
    target.mapView = null;
    target.ivMapCenter = null;
    target.btnAddressCenter = null;
    target.rvLocation = null;

    // Removing the listener stops the button from holding on to the fragment.
    btnAddressCenterClickView.setOnClickListener(null);
    btnAddressCenterClickView = null;
  }
}
