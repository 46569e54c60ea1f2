/*
 * Connects the adapter's row holder to its views: the constructor looks up the name text and its
 * surrounding layout by id in the row view and stores them, and unbind clears both.
 */
package com.solbetor.fist.widget.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class CityPopWindowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CityPopWindowAdapter.ViewHolder target;

  @UiThread
  public CityPopWindowAdapter$ViewHolder_ViewBinding(CityPopWindowAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rl_name = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityPopWindowAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.rl_name = null;
  }
}
