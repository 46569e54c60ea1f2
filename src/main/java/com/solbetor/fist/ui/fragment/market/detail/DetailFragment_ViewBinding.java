/*
 * Fills the view fields of DetailFragment from its inflated layout and wires five of those views
 * to the fragment's single click method; unbind later reverses both steps. The constructor looks
 * up each id in source, checks its type, and stores it on target. For clickable views it also
 * keeps the view in a field of this class, so unbind can still reach it after target's own fields
 * are nulled. unbind must be called once, after the constructor; a second call throws, and until
 * unbind the click listeners keep a reference to the fragment.
 */
package com.solbetor.fist.ui.fragment.market.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.CommentRecyclerView;
import com.solbetor.fist.widget.chart.SuitLines;
import com.solbetor.fist.widget.segmented.SegmentedControlView;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  /**
   * Holds the buy view with its click listener; this field and the four below are kept only so
   * unbind can detach the listeners.
   */
  private View view2131231301;

  private View view2131231302;

  private View view2131231303;

  private View view2131231304;

  private View view2131231305;

  @UiThread
  public DetailFragment_ViewBinding(final DetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class; the quoted name only goes into that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.scvChart = Utils.findRequiredViewAsType(source, R.id.scv_chart, "field 'scvChart'", SegmentedControlView.class);
    target.suitLines = Utils.findRequiredViewAsType(source, R.id.line_chart_day, "field 'suitLines'", SuitLines.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
    target.tvBail = Utils.findRequiredViewAsType(source, R.id.tv_bail, "field 'tvBail'", TextView.class);
    // lineBuySell is taken as a plain View, so no type check is made for it.
    target.lineBuySell = Utils.findRequiredView(source, R.id.line_buy_sell, "field 'lineBuySell'");
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'tvFavorite'", TextView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
    target.tvResTitle = Utils.findRequiredViewAsType(source, R.id.tv_res_title, "field 'tvResTitle'", TextView.class);
    target.tvIssuePrice = Utils.findRequiredViewAsType(source, R.id.tv_issue_price, "field 'tvIssuePrice'", TextView.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    // The field name and the layout id differ here (tvIssueAmount and tv_amount), so renaming
    // either one means changing this line.
    target.tvIssueAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvIssueAmount'", TextView.class);
    target.tvMaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_max_price, "field 'tvMaxPrice'", TextView.class);
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.tv_min_price, "field 'tvMinPrice'", TextView.class);
    target.tvCurPrice = Utils.findRequiredViewAsType(source, R.id.tv_cur_price, "field 'tvCurPrice'", TextView.class);
    // The message names both the field and the click method, since a missing ll_buy would break
    // both of them.
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onEventListener'");
    // castView reuses the view already found and only checks its type, so the lookup is done once
    // for the field and the listener.
    target.llBuy = Utils.castView(view, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    view2131231301 = view;
    // All five click views call the same onEventListener, so that method must tell them apart by
    // the id of the view it receives. The debouncing listener drops a repeat click that comes
    // before the main thread has re-enabled clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sell, "field 'llSell' and method 'onEventListener'");
    target.llSell = Utils.castView(view, R.id.ll_sell, "field 'llSell'", LinearLayout.class);
    view2131231302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventListener(p0);
      }
    });
    // sellList and buyList use CommentRecyclerView, which measures its full content height inside
    // the fragment's layout.
    target.sellList = Utils.findRequiredViewAsType(source, R.id.sell_list, "field 'sellList'", CommentRecyclerView.class);
    target.buyList = Utils.findRequiredViewAsType(source, R.id.buy_list, "field 'buyList'", CommentRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onEventListener'");
    target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    view2131231303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onEventListener'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    view2131231304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favorite, "field 'llFavorite' and method 'onEventListener'");
    target.llFavorite = Utils.castView(view, R.id.ll_favorite, "field 'llFavorite'", LinearLayout.class);
    view2131231305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any later unbind into the exception above instead of a second
    // round of nulling.
    this.target = null;

    target.mToolbar = null;
    target.scvChart = null;
    target.suitLines = null;
    target.tab = null;
    target.llBottomMenu = null;
    target.tvBail = null;
    target.lineBuySell = null;
    target.tvFavorite = null;
    target.ivFavorite = null;
    target.tvResTitle = null;
    target.tvIssuePrice = null;
    target.tvLocal = null;
    target.tvIssueAmount = null;
    target.tvMaxPrice = null;
    target.tvMinPrice = null;
    target.tvCurPrice = null;
    target.llBuy = null;
    target.llSell = null;
    target.sellList = null;
    target.buyList = null;
    target.llChat = null;
    target.llMore = null;
    target.llFavorite = null;

    // Detaching each listener drops the reference the listener holds to the fragment, so the views
    // no longer keep the fragment alive.
    view2131231301.setOnClickListener(null);
    view2131231301 = null;
    view2131231302.setOnClickListener(null);
    view2131231302 = null;
    view2131231303.setOnClickListener(null);
    view2131231303 = null;
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
    view2131231305.setOnClickListener(null);
    view2131231305 = null;
  }
}
