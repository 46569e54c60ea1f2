/*
 * Links the comment list and the no-comment text in CommentFragment's inflated layout to that
 * fragment's fields, and clears both fields on unbind. The constructor runs on the UI thread once
 * source holds the layout. Lookup throws if either id is missing or has the wrong view type.
 */
package com.solbetor.fist.ui.fragment.market.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.CommentRecyclerView;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  @UiThread
  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", CommentRecyclerView.class);
    target.tvNoComment = Utils.findRequiredViewAsType(source, R.id.tv_no_comment, "field 'tvNoComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // unbind works once per binding; target is cleared before the fields, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentList = null;
    target.tvNoComment = null;
  }
}
