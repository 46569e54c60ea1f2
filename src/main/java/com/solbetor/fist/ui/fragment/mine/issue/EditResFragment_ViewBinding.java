/*
 * Fills EditResFragment's view fields from its inflated layout and sends clicks from five
 * SuperTextView rows to the fragment's onViewClicked. Each id is found in source and type-checked,
 * and the lookup throws when an id is missing or of the wrong class. The title, description and
 * price inputs and the picture list are bound with no listener. unbind nulls every field, then
 * detaches the five listeners through views this class keeps itself, because target's fields are
 * already null by then. It can run only once.
 */
package com.solbetor.fist.ui.fragment.mine.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.solbetor.fist.R;

public class EditResFragment_ViewBinding implements Unbinder {
  private EditResFragment target;

  /**
   * Clickable rows kept for unbind: location, category, city, start time, end time, in that order.
   */
  private View view2131231100;
  private View view2131231101;
  private View view2131231102;
  private View view2131231103;
  private View view2131231104;

  @UiThread
  public EditResFragment_ViewBinding(final EditResFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the field and the listener, and the message names both, since a
    // missing row breaks both of them.
    view = Utils.findRequiredView(source, R.id.stv_issue_location, "field 'stvIssueLocation' and method 'onViewClicked'");
    target.stvIssueLocation = Utils.castView(view, R.id.stv_issue_location, "field 'stvIssueLocation'", SuperTextView.class);
    view2131231100 = view;
    // Debounced: a second click that arrives before the main thread has re-enabled clicks is
    // dropped. All five rows share onViewClicked, which must branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_issue_category, "field 'stvIssueCategory' and method 'onViewClicked'");
    target.stvIssueCategory = Utils.castView(view, R.id.stv_issue_category, "field 'stvIssueCategory'", SuperTextView.class);
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_issue_city, "field 'stvIssueCity' and method 'onViewClicked'");
    target.stvIssueCity = Utils.castView(view, R.id.stv_issue_city, "field 'stvIssueCity'", SuperTextView.class);
    view2131231102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_issue_stime, "field 'stvIssueStime' and method 'onViewClicked'");
    target.stvIssueStime = Utils.castView(view, R.id.stv_issue_stime, "field 'stvIssueStime'", SuperTextView.class);
    view2131231103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_issue_etime, "field 'stvIssueEtime' and method 'onViewClicked'");
    target.stvIssueEtime = Utils.castView(view, R.id.stv_issue_etime, "field 'stvIssueEtime'", SuperTextView.class);
    view2131231104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views get no listener, so unbind only has to null them.
    target.etIssueTitle = Utils.findRequiredViewAsType(source, R.id.et_issue_title, "field 'etIssueTitle'", EditText.class);
    target.etIssueDescription = Utils.findRequiredViewAsType(source, R.id.et_issue_description, "field 'etIssueDescription'", EditText.class);
    target.etIssuePrice = Utils.findRequiredViewAsType(source, R.id.et_issue_price, "field 'etIssuePrice'", EditText.class);
    target.rvSelectPic = Utils.findRequiredViewAsType(source, R.id.rv_issue_select_pic, "field 'rvSelectPic'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditResFragment target = this.target;
    // A second unbind throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.stvIssueLocation = null;
    target.stvIssueCategory = null;
    target.stvIssueCity = null;
    target.stvIssueStime = null;
    target.stvIssueEtime = null;
    target.etIssueTitle = null;
    target.etIssueDescription = null;
    target.etIssuePrice = null;
    target.rvSelectPic = null;

    // Removing the listeners releases the fragment, which each anonymous listener holds.
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131231102.setOnClickListener(null);
    view2131231102 = null;
    view2131231103.setOnClickListener(null);
    view2131231103 = null;
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
  }
}
