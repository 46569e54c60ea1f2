/*
 * Copies the list and loading views from the inflated layout into the fragment's fields, failing
 * at once if either id is missing or has the wrong type. unbind clears those fields so the
 * fragment stops holding the views.
 */
package com.solbetor.fist.ui.fragment.mine.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solbetor.fist.R;
import com.solbetor.fist.widget.LoadingLayout;

public class AuditSucceedTabFragment_ViewBinding implements Unbinder {
   private AuditSucceedTabFragment target;

   @UiThread
   public AuditSucceedTabFragment_ViewBinding(AuditSucceedTabFragment target, View source) {
      this.target = target;

      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_issue_manage_fail, "field 'mRecyclerView'", LRecyclerView.class);
      target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      AuditSucceedTabFragment target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mRecyclerView = null;
      target.loadingLayout = null;
   }
}
