/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view,
 * stores it in the fragment's fields, and gives the menu rows click listeners that call
 * onClickReserve or onClick, the entry points that go through the login check. The row views are
 * also kept here so unbind can detach their listeners and release every reference. unbind may run
 * only once; a second call throws.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.solbetor.fist.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its being null marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * Each row view is kept only so unbind can remove its listener.
   */
  private View viewReserve;

  private View viewAssetManage;

  private View viewPut;

  private View viewIssueManage;

  private View viewFavorite;

  private View viewSetting;

  private View viewEntrust;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // of another type, so the layout must hold all of these views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvInvestmentAmount = Utils.findRequiredViewAsType(source, R.id.tv_investment_amount, "field 'tvInvestmentAmount'", TextView.class);
    target.tvIssueAmount = Utils.findRequiredViewAsType(source, R.id.tv_issue_amount, "field 'tvIssueAmount'", TextView.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_user_login, "field 'rlLogin'", RelativeLayout.class);
    target.rlLogout = Utils.findRequiredViewAsType(source, R.id.rl_user_logout, "field 'rlLogout'", RelativeLayout.class);
    target.stvMineServiceTelephone = Utils.findRequiredViewAsType(source, R.id.stv_mine_service_telephone, "field 'stvMineServiceTelephone'", SuperTextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    // A click on the reserve row calls onClickReserve, which passes through the login advice
    // before reaching its body.
    view = Utils.findRequiredView(source, R.id.stv_mine_reserve, "method 'onClickReserve'");
    viewReserve = view;
    // The debouncing listener drops a click that arrives before the reset from an earlier click
    // has run, so a double tap does not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReserve();
      }
    });
    // The other six rows share onClick and are told apart later by view id in onClickBody.
    view = Utils.findRequiredView(source, R.id.stv_mine_asset_manage, "method 'onClick'");
    viewAssetManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_mine_put, "method 'onClick'");
    viewPut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_mine_issue_manage, "method 'onClick'");
    viewIssueManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_mine_favorite, "method 'onClick'");
    viewFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_mine_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stv_mine_entrust, "method 'onClick'");
    viewEntrust = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps makes any later call fail the check above.
    this.target = null;

    // Releasing the view fields lets the old view tree be collected; the fragment must not touch
    // them until it is bound again.
    target.mToolbar = null;
    target.tvInvestmentAmount = null;
    target.tvIssueAmount = null;
    target.rlLogin = null;
    target.rlLogout = null;
    target.stvMineServiceTelephone = null;
    target.tvLogin = null;
    target.ivAvatar = null;
    target.tvNickName = null;

    // Detaching each listener stops clicks on a view that outlives the binding from calling into
    // the fragment.
    viewReserve.setOnClickListener(null);
    viewReserve = null;
    viewAssetManage.setOnClickListener(null);
    viewAssetManage = null;
    viewPut.setOnClickListener(null);
    viewPut = null;
    viewIssueManage.setOnClickListener(null);
    viewIssueManage = null;
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewEntrust.setOnClickListener(null);
    viewEntrust = null;
  }
}
