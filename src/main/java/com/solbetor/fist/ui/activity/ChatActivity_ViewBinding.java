/*
 * Connects ChatActivity's fields to views found under a root view. Each required id is looked up
 * and cast, and a missing view or a view of the wrong class throws at bind time. Five clickable
 * views send their clicks to the activity's onViewClicked through debouncing listeners. Those
 * views are kept in fields so that unbind can detach their listeners after nulling the activity's
 * view fields. unbind may run only once.
 */
package com.solbetor.fist.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbetor.fist.R;
import com.solbetor.fist.widget.RecordButton;
import com.solbetor.fist.widget.StateButton;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ChatActivity target;

  /**
   * One view per click binding, each held so unbind can remove its listener: view7f080052 is
   * btn_send, view7f0800f1 rlPhoto, view7f0800ef rlFile, view7f0800f3 rlVideo, view7f0800f0
   * rlLocation.
   */
  private View view7f080052;

  private View view7f0800f1;

  private View view7f0800ef;

  private View view7f0800f3;

  private View view7f0800f0;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in an error message. Field names and ids differ (llBail
    // is ll_res_deposit), so go by the id.
    target.llBail = Utils.findRequiredViewAsType(source, R.id.ll_res_deposit, "field 'llBail'", LinearLayout.class);
    target.tvBail = Utils.findRequiredViewAsType(source, R.id.tv_res_deposit, "field 'tvBail'", TextView.class);
    target.tvResCode = Utils.findRequiredViewAsType(source, R.id.tv_res_code, "field 'tvResCode'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_res_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_res_price, "field 'tvPrice'", TextView.class);
    target.ivResHomePic = Utils.findRequiredViewAsType(source, R.id.iv_res_pic, "field 'ivResHomePic'", ImageView.class);
    target.mRvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat_list, "field 'mRvChat'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_chat, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    // btn_send is both a field and a click target, so it is found untyped first and then cast, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", StateButton.class);
    view7f080052 = view;
    // A debouncing listener drops a rapid repeat click. All five listeners call the same
    // onViewClicked, which has to tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlEmotion = Utils.findRequiredViewAsType(source, R.id.rlEmotion, "field 'mLlEmotion'", LinearLayout.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'mLlAdd'", LinearLayout.class);
    target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'mIvEmo'", ImageView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'mIvAdd'", ImageView.class);
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
    target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mBtnAudio'", RecordButton.class);
    target.mIvAudio = Utils.findRequiredViewAsType(source, R.id.chat_ivAudio, "field 'mIvAudio'", ImageView.class);
    // rlPhoto, rlFile, rlVideo and rlLocation are bound only for clicks; the activity keeps no
    // field for them.
    view = Utils.findRequiredView(source, R.id.rlPhoto, "method 'onViewClicked'");
    view7f0800f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFile, "method 'onViewClicked'");
    view7f0800ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlVideo, "method 'onViewClicked'");
    view7f0800f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLocation, "method 'onViewClicked'");
    view7f0800f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds its views after unbind.
    target.llBail = null;
    target.tvBail = null;
    target.tvResCode = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.ivResHomePic = null;
    target.mRvChat = null;
    target.mEtContent = null;
    target.mSwipeRefresh = null;
    target.mLlContent = null;
    target.mBtnSend = null;
    target.mLlEmotion = null;
    target.mLlAdd = null;
    target.mIvEmo = null;
    target.mIvAdd = null;
    target.mRlBottomLayout = null;
    target.mBtnAudio = null;
    target.mIvAudio = null;

    // Listeners are removed because each anonymous listener holds the activity through target.
    view7f080052.setOnClickListener(null);
    view7f080052 = null;
    view7f0800f1.setOnClickListener(null);
    view7f0800f1 = null;
    view7f0800ef.setOnClickListener(null);
    view7f0800ef = null;
    view7f0800f3.setOnClickListener(null);
    view7f0800f3 = null;
    view7f0800f0.setOnClickListener(null);
    view7f0800f0 = null;
  }
}
