/*
 * Looks up both SnapshotHolder views by id in the source view and assigns them to the holder's
 * fields. unbind later clears the fields and may run only once. The constructor must run on the UI
 * thread, and any subclass that overrides unbind must call this version.
 */
package com.solbetor.fist.ui.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class SnapshotHolder_ViewBinding implements Unbinder {
  private SnapshotHolder target;

  @UiThread
  public SnapshotHolder_ViewBinding(SnapshotHolder target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the view is missing or has
    // another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_snapshot_head, "field 'ivHead'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_snapshot_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnapshotHolder target = this.target;
    // Because target is set to null below, a second unbind call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvMsg = null;
  }
}
