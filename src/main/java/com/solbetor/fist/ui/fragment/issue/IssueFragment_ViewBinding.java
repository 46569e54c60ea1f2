/*
 * Wires IssueFragment's form views and their listeners to the inflated layout, then undoes it in
 * unbind. The constructor finds each required view by id and assigns it to the fragment field. For
 * two text fields it adds a TextWatcher that forwards each finished edit to the fragment, and five
 * SuperTextView rows all route clicks to the same onViewClicked, passing the clicked view as its
 * argument. Every view that gets a listener is also kept in a field here, so unbind can detach
 * exactly the listener it added even after the fragment's fields are cleared.
 */
package com.solbetor.fist.ui.fragment.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.solbetor.fist.R;

public class IssueFragment_ViewBinding implements Unbinder {
  private IssueFragment target;

  /**
   * Each listener-bearing view and its TextWatcher are stored as a pair; removeTextChangedListener
   * matches by instance, so the same watcher object must be kept rather than recreated.
   */
  private View titleView;
  private TextWatcher titleTextWatcher;
  private View descriptionView;
  private TextWatcher descriptionTextWatcher;
  private View cityView;
  private View categoryView;
  private View startTimeView;
  private View endTimeView;
  private View locationView;

  @UiThread
  public IssueFragment_ViewBinding(final IssueFragment target, View source) {
    this.target = target;

    target.rvSelectPic = Utils.findRequiredViewAsType(source, R.id.rv_issue_select_pic, "field 'rvSelectPic'", RecyclerView.class);
    // One local is reused for every view that also needs a listener: it is looked up with
    // findRequiredView, cast separately, then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.et_issue_title, "field 'etIssueTitle' and method 'editTitleTextChange'");
    target.etIssueTitle = Utils.castView(view, R.id.et_issue_title, "field 'etIssueTitle'", EditText.class);
    titleView = view;
    titleTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.editTitleTextChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(titleTextWatcher);
    target.tvIssueTitleLength = Utils.findRequiredViewAsType(source, R.id.tv_editor_title_length_hint, "field 'tvIssueTitleLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_issue_description, "field 'etIssueDescription' and method 'editDescriptionChange'");
    target.etIssueDescription = Utils.castView(view, R.id.et_issue_description, "field 'etIssueDescription'", EditText.class);
    descriptionView = view;
    descriptionTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.editDescriptionChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(descriptionTextWatcher);
    target.tvIssueDescriptionLength = Utils.findRequiredViewAsType(source, R.id.tv_editor_description_length_hint, "field 'tvIssueDescriptionLength'", TextView.class);
    target.etIssuePrice = Utils.findRequiredViewAsType(source, R.id.et_issue_price, "field 'etIssuePrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.stv_issue_city, "field 'stvIssueCity' and method 'onViewClicked'");
    target.stvIssueCity = Utils.castView(view, R.id.stv_issue_city, "field 'stvIssueCity'", SuperTextView.class);
    cityView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before calling
    // doClick, so a quick double tap on the row does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_issue_category, "field 'stvIssueCategory' and method 'onViewClicked'");
    target.stvIssueCategory = Utils.castView(view, R.id.stv_issue_category, "field 'stvIssueCategory'", SuperTextView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no handler, such as this one and the price field, are only looked up and
    // assigned.
    target.etIssueMinThrowDays = Utils.findRequiredViewAsType(source, R.id.et_issue_min_throw_days, "field 'etIssueMinThrowDays'", EditText.class);
    view = Utils.findRequiredView(source, R.id.stv_issue_stime, "field 'stvIssueStime' and method 'onViewClicked'");
    target.stvIssueStime = Utils.castView(view, R.id.stv_issue_stime, "field 'stvIssueStime'", SuperTextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_issue_etime, "field 'stvIssueEtime' and method 'onViewClicked'");
    target.stvIssueEtime = Utils.castView(view, R.id.stv_issue_etime, "field 'stvIssueEtime'", SuperTextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_issue_location, "field 'stvIssueLocation' and method 'onViewClicked'");
    target.stvIssueLocation = Utils.castView(view, R.id.stv_issue_location, "field 'stvIssueLocation'", SuperTextView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueFragment target = this.target;
    // The null check makes a second unbind fail fast with IllegalStateException; nulling
    // this.target first marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first. Listeners are detached afterward through this class's own
    // view fields, so clearing the fragment's references does not lose the views.
    target.rvSelectPic = null;
    target.etIssueTitle = null;
    target.tvIssueTitleLength = null;
    target.etIssueDescription = null;
    target.tvIssueDescriptionLength = null;
    target.etIssuePrice = null;
    target.stvIssueCity = null;
    target.stvIssueCategory = null;
    target.etIssueMinThrowDays = null;
    target.stvIssueStime = null;
    target.stvIssueEtime = null;
    target.stvIssueLocation = null;
    target.mToolbar = null;

    ((TextView) titleView).removeTextChangedListener(titleTextWatcher);
    titleTextWatcher = null;
    titleView = null;
    ((TextView) descriptionView).removeTextChangedListener(descriptionTextWatcher);
    descriptionTextWatcher = null;
    descriptionView = null;
    // Clearing each click listener lets the view drop its reference to the listener and, through
    // it, to the fragment.
    cityView.setOnClickListener(null);
    cityView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
