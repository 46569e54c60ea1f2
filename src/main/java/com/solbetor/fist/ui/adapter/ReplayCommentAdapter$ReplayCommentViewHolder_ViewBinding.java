/*
 * ButterKnife binding for ReplayCommentAdapter.ReplayCommentViewHolder. The constructor finds the
 * avatar ImageView and the name and content TextViews in the row by id and stores them in the
 * holder. unbind nulls those three fields and the target. Each lookup throws if its view is
 * missing or of another type.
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

public class ReplayCommentAdapter$ReplayCommentViewHolder_ViewBinding implements Unbinder {
  private ReplayCommentAdapter.ReplayCommentViewHolder target;

  @UiThread
  public ReplayCommentAdapter$ReplayCommentViewHolder_ViewBinding(
      ReplayCommentAdapter.ReplayCommentViewHolder target, View source) {
    this.target = target;

    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserContent = Utils.findRequiredViewAsType(source, R.id.tv_user_comment_content, "field 'tvUserContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayCommentAdapter.ReplayCommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the check above and throw.
    this.target = null;

    target.ivUserAvatar = null;
    target.tvUserName = null;
    target.tvUserContent = null;
  }
}
