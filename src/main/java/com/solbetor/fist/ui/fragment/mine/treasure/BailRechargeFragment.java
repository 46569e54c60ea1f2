/*
 * Moves deposit money in. The button checks the typed amount, shows a progress dialog and asks the
 * presenter to recharge for the cached user's id. The presenter answers through one of two
 * callbacks. On success the cached balance is updated, the new value is returned to the calling
 * fragment with RESULT_OK, and the screen pops; on failure a toast is shown. The toolbar's right
 * button opens the withdraw screen on top of this one.
 */
package com.solbetor.fist.ui.fragment.mine.treasure;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solbetor.fist.tools.StringUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.ui.presenter.mine.treasure.BailRechargePresenter;
import com.solbetor.fist.ui.view.mine.treasure.IBailRechargeView;

/**
 * 功能：转入押金
 */
public class BailRechargeFragment extends BaseFragment<IBailRechargeView, BailRechargePresenter> implements IBailRechargeView {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.et_income_cash)
  EditText etIncomeCash;
  @BindView(R.id.btn_recharge)
  Button btnRecharge;

  public static BailRechargeFragment newInstance() {
    Bundle args = new Bundle();

    BailRechargeFragment fragment = new BailRechargeFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected int getLayoutResId() {

    return R.layout.fragment_bail_recharge;
  }

  @Override
  protected void finishCreateView(Bundle savedInstanceState) {

    setToolBar(mToolbar, "转入押金", true);

    // Read once when the view is created and captured by the click listener, so each later request
    // uses this snapshot's id.
    final UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();


    btnRecharge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The toast echoes the raw text before any validation takes place.
        showToast("输入金额====" + etIncomeCash.getText());
        String cash = etIncomeCash.getText().toString();

        // Blank, whitespace-only or non-numeric input (such as a lone point) sends no request and
        // shows no dialog.
        if (StringUtils.isAmount(cash)) {
          showProgressDialog();
          mPresenter.requestBailRecharge(userCacheInfo.getId(), Double.parseDouble(cash));
        }

      }
    });
  }

  @Override
  protected BailRechargePresenter createPresenter() {

    return new BailRechargePresenter();
  }

  @Override
  public View getToolBar() {
    return mToolbar;
  }


  @Override
  public void setToolBar(Toolbar toolbar, String title, boolean showBack) {
    // The base setup runs first, then the title, back icon and back action are set again here. The
    // right-hand button is always relabelled and wired, whatever showBack is.
    super.setToolBar(toolbar, title, showBack);
    TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
    if (toolbarTitle != null) {
      toolbarTitle.setText(title);
    }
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
    toolbarRightBtn.setText("押金提取");
    toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

          // Pushes the withdraw screen on top of this one, leaving this screen on the stack.
          start(BailWithdrawFragment.newInstance());

      }
    });
  }


  @Override
  public void rechargeSucceedCallback(Double bail) {
    // Hides the dialog shown in the click handler, so every successful request closes it.
    hideProgressDialog();
    //成功更新缓存的保证金
    UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
    if (userCacheInfo != null) {
      CacheManager.getInstance(getContext()).updateBailBalance(bail);
    }
    // The caller receives the amount under the "bail" key with RESULT_OK; the result is set before
    // pop so it is delivered as this screen closes.
    Bundle bundle = new Bundle();
    bundle.putDouble("bail", bail);
    setFragmentResult(RESULT_OK, bundle);
    pop();
  }

  @Override
  public void rechargeFailedCallback(String message) {
    hideProgressDialog();
    // The presenter's message is ignored and a fixed failure text is shown instead.
    showToast("充值失败");
  }
}
