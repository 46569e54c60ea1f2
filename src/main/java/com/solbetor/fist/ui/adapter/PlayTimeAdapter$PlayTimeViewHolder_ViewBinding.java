/*
 * ButterKnife binding for PlayTimeAdapter.PlayTimeViewHolder. The constructor looks up the
 * start-time and end-time TextViews in the row view by id and stores them in the holder. unbind
 * drops both references and the target.
 */
package com.solbetor.fist.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class PlayTimeAdapter$PlayTimeViewHolder_ViewBinding implements Unbinder {
  private PlayTimeAdapter.PlayTimeViewHolder target;

  @UiThread
  public PlayTimeAdapter$PlayTimeViewHolder_ViewBinding(PlayTimeAdapter.PlayTimeViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // TextView, so a layout without these ids fails when the holder is created.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayTimeAdapter.PlayTimeViewHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
