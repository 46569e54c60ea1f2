/*
 * Connects InfoBottomDialog's view fields and click handler to the inflated layout, and undoes
 * that connection on unbind. The constructor looks up each required view by id in the source view,
 * casts it to the field's type and assigns it to the dialog. The four steppers and the confirm
 * button also get a debouncing click listener that forwards to the dialog's onClick. Those five
 * views are kept in fields so that unbind can clear their listeners after setting every bound
 * field on the dialog to null. The dialog reaches this constructor through ButterKnife.bind and
 * calls unbind from onDestroyView.
 */
package com.solbetor.fist.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class InfoBottomDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; it is set to null on unbind, which is how a second unbind is detected.
   */
  private InfoBottomDialog target;

  /**
   * Views that received click listeners, kept only so unbind can detach them.
   */
  private View view2131231489;

  private View view2131231400;

  private View view2131231488;

  private View view2131231399;

  private View view2131230835;

  @UiThread
  public InfoBottomDialog_ViewBinding(final InfoBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_remain_price, "field 'tvRemainPrice' and method 'onClick'");
    target.tvRemainPrice = Utils.castView(view, R.id.tv_remain_price, "field 'tvRemainPrice'", TextView.class);
    view2131231489 = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a rapid double
    // tap steps or confirms once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_price, "field 'tvAddPrice' and method 'onClick'");
    target.tvAddPrice = Utils.castView(view, R.id.tv_add_price, "field 'tvAddPrice'", TextView.class);
    view2131231400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remain_number, "field 'tvRemainNumber' and method 'onClick'");
    target.tvRemainNumber = Utils.castView(view, R.id.tv_remain_number, "field 'tvRemainNumber'", TextView.class);
    view2131231488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_number, "field 'tvAddNumber' and method 'onClick'");
    target.tvAddNumber = Utils.castView(view, R.id.tv_add_number, "field 'tvAddNumber'", TextView.class);
    view2131231399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views have no click handler, so each is looked up and cast in one call and not kept
    // here.
    target.edPrice = Utils.findRequiredViewAsType(source, R.id.ed_price, "field 'edPrice'", EditText.class);
    target.edNumber = Utils.findRequiredViewAsType(source, R.id.ed_number, "field 'edNumber'", EditText.class);
    target.tvTypeAble = Utils.findRequiredViewAsType(source, R.id.tv_dialog_type_able, "field 'tvTypeAble'", TextView.class);
    target.tvCountNumber = Utils.findRequiredViewAsType(source, R.id.tv_dialog_count_number, "field 'tvCountNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dialog_confirm, "field 'btnDialogConfirm' and method 'onClick'");
    target.btnDialogConfirm = Utils.castView(view, R.id.btn_dialog_confirm, "field 'btnDialogConfirm'", Button.class);
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoBottomDialog target = this.target;
    // A cleared target means unbind already ran; a second call fails at once rather than touching
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemainPrice = null;
    target.tvAddPrice = null;
    target.tvRemainNumber = null;
    target.tvAddNumber = null;
    target.edPrice = null;
    target.edNumber = null;
    target.tvTypeAble = null;
    target.tvCountNumber = null;
    target.btnDialogConfirm = null;
    target.tvBalance = null;

    // Each anonymous listener captures target, so detaching them drops their references to the
    // dialog.
    view2131231489.setOnClickListener(null);
    view2131231489 = null;
    view2131231400.setOnClickListener(null);
    view2131231400 = null;
    view2131231488.setOnClickListener(null);
    view2131231488 = null;
    view2131231399.setOnClickListener(null);
    view2131231399 = null;
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
  }
}
