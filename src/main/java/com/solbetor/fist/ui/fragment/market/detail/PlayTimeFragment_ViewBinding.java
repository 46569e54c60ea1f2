/*
 * Binds the two CommentRecyclerView fields of PlayTimeFragment, alertList from alert_play_list and
 * playList from play_list, and nulls both on unbind.
 */
package com.solbetor.fist.ui.fragment.market.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.CommentRecyclerView;

public class PlayTimeFragment_ViewBinding implements Unbinder {
  private PlayTimeFragment target;

  @UiThread
  public PlayTimeFragment_ViewBinding(PlayTimeFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or of another type, so the layout must contain
    // both ids.
    target.alertList = Utils.findRequiredViewAsType(source, R.id.alert_play_list, "field 'alertList'", CommentRecyclerView.class);
    target.playList = Utils.findRequiredViewAsType(source, R.id.play_list, "field 'playList'", CommentRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayTimeFragment target = this.target;
    // target is nulled just below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alertList = null;
    target.playList = null;
  }
}
