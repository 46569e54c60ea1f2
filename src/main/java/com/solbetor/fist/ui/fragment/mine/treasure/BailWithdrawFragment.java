/*
 * Withdraws deposit money. The layout holds only an amount field, so the toolbar's right button
 * acts as submit. It validates the input, shows progress and asks the presenter to withdraw for
 * the cached user's id. On success the cached balance is updated and the screen pops without
 * setting a fragment result; on failure a toast is shown.
 */
package com.solbetor.fist.ui.fragment.mine.treasure;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.tools.StringUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.ui.presenter.mine.treasure.BailWithdrawPresenter;
import com.solbetor.fist.ui.view.mine.treasure.IBailWithdrawView;

public class BailWithdrawFragment extends BaseFragment<IBailWithdrawView, BailWithdrawPresenter> implements IBailWithdrawView {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.et_bail)
  EditText etBail;

  public static BailWithdrawFragment newInstance() {
    Bundle args = new Bundle();

    BailWithdrawFragment fragment = new BailWithdrawFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected int getLayoutResId() {

    return R.layout.fragment_bail_withdraw;
  }

  @Override
  protected void finishCreateView(Bundle savedInstanceState) {

    // Every action on this screen is wired inside the setToolBar override below.
    setToolBar(mToolbar, "提取押金", true);

  }


  @Override
  protected BailWithdrawPresenter createPresenter() {

    return new BailWithdrawPresenter();
  }

  @Override
  public View getToolBar() {
    return mToolbar;
  }


  @Override
  public void setToolBar(Toolbar toolbar, String title, boolean showBack) {
    super.setToolBar(toolbar, title, showBack);
    TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
    if (toolbarTitle != null) {
      toolbarTitle.setText(title);
    }
    // Fetched each time setToolBar runs and captured by the submit listener below.
    final UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
    if (showBack) {
      toolbar.setNavigationIcon(R.mipmap.ic_back);
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          pop();
        }
      });
    }
    TextView toolbarRightBtn = toolbar.findViewById(R.id.toolbar_right_btn);
    // The right-hand button doubles as the confirm action because the layout has no separate
    // submit button.
    toolbarRightBtn.setText("确定提现");
    toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Echoes the raw input before any validation takes place.
        showToast("输入金额====" + etBail.getText());
        String cash = etBail.getText().toString();
        // Blank, whitespace-only or non-numeric input (such as a lone point) sends no request and
        // shows no dialog.
        if (StringUtils.isAmount(cash)) {
          showProgressDialog();
          mPresenter.requestBailWithdraw(userCacheInfo.getId(), Double.parseDouble(cash));


        }


      }
    });
  }


  @Override
  public void withdrawSucceedCallback(Double bail) {

    // The cache is updated before the dialog closes, and pop follows. No result bundle is set, so
    // the caller is not handed the new value the way the recharge screen does.
    UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
    if (userCacheInfo != null) {
      CacheManager.getInstance(getContext()).updateBailBalance(bail);
    }
    hideProgressDialog();
    pop();
  }

  @Override
  public void withdrawFailedCallback(String message) {
    hideProgressDialog();
    // The message argument is discarded in favour of a fixed toast.
    showToast("提现失败");
  }
}
