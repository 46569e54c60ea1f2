/*
 * Wires the popup's view holder to its two list views: the constructor finds the province and city
 * lists by id inside the source view and stores them on the holder, and unbind later nulls both
 * fields.
 */
package com.solbetor.fist.widget.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class CityListViewPopWindow$ViewHolder_ViewBinding implements Unbinder {
  private CityListViewPopWindow.ViewHolder target;

  @UiThread
  public CityListViewPopWindow$ViewHolder_ViewBinding(CityListViewPopWindow.ViewHolder target,
      View source) {
    this.target = target;

    target.lvProvince = Utils.findRequiredViewAsType(source, R.id.lv_province, "field 'lvProvince'", ListView.class);
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lvCity'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListViewPopWindow.ViewHolder target = this.target;
    // Unbinding is allowed only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvProvince = null;
    target.lvCity = null;
  }
}
