/*
 * Lets the user top up their balance. A tap on the button checks the typed amount. If
 * StringUtils.isAmount accepts it, a progress dialog is shown and the presenter is asked to
 * recharge for the cached user id. The presenter answers through one of the two callbacks, and
 * each of them hides the dialog. On success the new balance is written to CacheManager, handed
 * back to the fragment that opened this one under "balance" with RESULT_OK, and this fragment is
 * popped.
 */
package com.solbetor.fist.ui.fragment.mine.treasure;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import com.solbetor.fist.tools.StringUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.ui.presenter.mine.treasure.BalanceRechargePresenter;
import com.solbetor.fist.ui.view.mine.treasure.IBalanceRechargeView;

/**
 * 余额充值: returns the new balance under "balance" with RESULT_OK.
 */
public class BalanceRechargeFragment extends BaseFragment<IBalanceRechargeView, BalanceRechargePresenter> implements IBalanceRechargeView {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.et_income_cash)
  EditText etIncomeCash;
  @BindView(R.id.btn_recharge)
  Button btnRecharge;

  public static BalanceRechargeFragment newInstance() {
    Bundle args = new Bundle();
    BalanceRechargeFragment fragment = new BalanceRechargeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_bail_recharge;
  }

  @Override
  protected void finishCreateView(Bundle savedInstanceState) {
    setToolBar(mToolbar, "充值", true);
    // The user cache is read once, when the view is created, and the click handler keeps using
    // that same object.
    final UserCache userCacheInfo = CacheManager.getInstance(getContext()).getUserCacheInfo();
    btnRecharge.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String cash = etIncomeCash.getText().toString();
        // Input that isAmount rejects is ignored without any message, and no request is made.
        if (StringUtils.isAmount(cash)) {
          showProgressDialog();
          // Double.parseDouble runs only on text that isAmount has accepted, for example "50.5"
          // becomes 50.5.
          mPresenter.requestBalanceRecharge(userCacheInfo.getId(), Double.parseDouble(cash));
        }
      }
    });
  }

  @Override
  protected BalanceRechargePresenter createPresenter() {
    return new BalanceRechargePresenter();
  }

  @Override
  public View getToolBar() {
    return mToolbar;
  }

  @Override
  public void rechargeSucceedCallback(Double balance) {
    hideProgressDialog();
    // The cache is updated before the result is posted, so screens that read the cache see the new
    // balance.
    CacheManager.getInstance(getContext()).updateBalance(balance);
    Bundle bundle = new Bundle();
    bundle.putDouble("balance", balance);
    // The result is set before pop so that it is delivered when this fragment leaves the stack.
    setFragmentResult(RESULT_OK, bundle);
    pop();
  }

  @Override
  public void rechargeFailedCallback(String message) {
    hideProgressDialog();
    // The presenter's message is not shown; the user always sees the same failure toast.
    showToast("充值失败");
  }
}
