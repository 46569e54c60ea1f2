/*
 * Links CommentReplyFragment's three view fields to views in its layout through ButterKnife, and
 * clears those fields again on unbind. The constructor fills the fields, and unbind may run only
 * once after that.
 */
package com.solbetor.fist.ui.fragment.message.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.solbetor.fist.R;

public class CommentReplyFragment_ViewBinding implements Unbinder {
  private CommentReplyFragment target;

  /**
   * findRequiredViewAsType throws if a view with that id is missing or has another type; the
   * quoted field name appears in that error.
   */
  @UiThread
  public CommentReplyFragment_ViewBinding(CommentReplyFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentReplyFragment target = this.target;
    // A second unbind call fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to the destroyed views.
    target.mToolbar = null;
    target.bgaRefreshLayout = null;
    target.recyclerView = null;
  }
}
