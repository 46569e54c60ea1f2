/*
 * Wires the three view fields of a HomeGoodsAdapter.HomeGoodsViewHolder to views found under a
 * source view, and later clears them. The constructor looks up each id and casts the view to the
 * field's type, and it fails if a view is absent. unbind may be called at most once, because a
 * second call finds the target already null and throws.
 */
package com.solbetor.fist.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class HomeGoodsAdapter$HomeGoodsViewHolder_ViewBinding implements Unbinder {
  private HomeGoodsAdapter.HomeGoodsViewHolder target;

  @UiThread
  public HomeGoodsAdapter$HomeGoodsViewHolder_ViewBinding(HomeGoodsAdapter.HomeGoodsViewHolder target,
      View source) {
    this.target = target;

    target.adName = Utils.findRequiredViewAsType(source, R.id.tv_ad_name, "field 'adName'", TextView.class);
    target.adNumber = Utils.findRequiredViewAsType(source, R.id.tv_ad_num, "field 'adNumber'", TextView.class);
    target.ivIma = Utils.findRequiredViewAsType(source, R.id.iv_ad_img, "field 'ivIma'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeGoodsAdapter.HomeGoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adName = null;
    target.adNumber = null;
    target.ivIma = null;
  }
}
