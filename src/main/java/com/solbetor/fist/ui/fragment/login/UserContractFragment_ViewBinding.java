/*
 * Binds UserContractFragment's toolbar and WebView by id, throwing if either one is missing or of
 * another type, and nulls both fields in unbind. A second unbind throws, because target has
 * already been cleared.
 */
package com.solbetor.fist.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbetor.fist.R;

public class UserContractFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, where null marks the binding as released.
   */
  private UserContractFragment target;

  @UiThread
  public UserContractFragment_ViewBinding(UserContractFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserContractFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.webView = null;
  }
}
