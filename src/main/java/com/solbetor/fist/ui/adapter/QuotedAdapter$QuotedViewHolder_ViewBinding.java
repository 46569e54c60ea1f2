/*
 * ButterKnife binding for QuotedAdapter.QuotedViewHolder. The constructor finds the type, price
 * and amount TextViews in the row by id and stores them in the holder. unbind nulls those three
 * fields and the target.
 */
package com.solbetor.fist.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class QuotedAdapter$QuotedViewHolder_ViewBinding implements Unbinder {
  private QuotedAdapter.QuotedViewHolder target;

  @UiThread
  public QuotedAdapter$QuotedViewHolder_ViewBinding(QuotedAdapter.QuotedViewHolder target,
      View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    // tvDMount is tied to the tv_dmount id. A missing view, or one that is not a TextView, makes
    // this constructor throw.
    target.tvDMount = Utils.findRequiredViewAsType(source, R.id.tv_dmount, "field 'tvDMount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotedAdapter.QuotedViewHolder target = this.target;
    // Each binding may be unbound only once; because target was nulled by the first call, the
    // second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvPrice = null;
    target.tvDMount = null;
  }
}
