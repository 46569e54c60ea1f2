/*
 * Shows a withdrawal screen where the user types an amount and confirms it from a button in the
 * toolbar. The toolbar setup wires that button: an accepted amount goes to the presenter together
 * with the cached user's id, and the presenter answers through withdrawSucceedCallback or
 * withdrawFailedCallback. On success the cached balance is updated, the new balance is handed back
 * as a fragment result under the key "balance", and the screen pops itself.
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
import com.solbetor.fist.ui.presenter.mine.treasure.BalanceWithdrawPresenter;
import com.solbetor.fist.ui.view.mine.treasure.IBalanceWithdrawView;

public class BalanceWithdrawFragment extends BaseFragment<IBalanceWithdrawView, BalanceWithdrawPresenter>
        implements IBalanceWithdrawView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_cash)
    EditText etCash;

    public BalanceWithdrawFragment() {
    }

    /**
     * Builds the fragment with an empty arguments Bundle; nothing in this screen reads its
     * arguments.
     */
    public static BalanceWithdrawFragment newInstance() {
        Bundle args = new Bundle();
        BalanceWithdrawFragment fragment = new BalanceWithdrawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        // setToolBar is overridden below, so this call also sets the title text, the back arrow
        // and the confirm button.
        setToolBar(mToolbar, "提现", true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cash_withdraw;
    }

    @Override
    protected BalanceWithdrawPresenter createPresenter() {
        return new BalanceWithdrawPresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    public void setToolBar(Toolbar toolbar, String titleString, boolean backArrow) {
        // The base setup runs first, and the lines after it set the title view, navigation icon
        // and right button on top of it.
        super.setToolBar(toolbar, titleString, backArrow);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        // A toolbar layout without this title view just skips the text.
        if (tvTitle != null) {
            tvTitle.setText(titleString);
        }
        if (backArrow) {
            // The back arrow pops this fragment off the stack.
            toolbar.setNavigationIcon(R.mipmap.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop();
                }
            });
        }

        TextView tvRightBtn = toolbar.findViewById(R.id.toolbar_right_btn);
        tvRightBtn.setText("确定提现");
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String balance = etCash.getText().toString();
                // Blank, whitespace-only or non-numeric input (such as a lone point) sends no
                // request and shows no message.
                if (StringUtils.isAmount(balance)) {
                    UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
                    // Double.parseDouble runs only on text that isAmount has already accepted.
                    mPresenter.requestBalanceWithdraw(userCache.getId(), Double.parseDouble(balance));
                }
            }
        });
    }

    @Override
    public void withdrawSucceedCallback(Double balance) {
        // When no user info is cached, the cache update is skipped, but the result and the pop
        // below still run.
        UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (userCache != null) {
            CacheManager.getInstance(getContext()).updateBalance(balance);
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("balance", balance);
        // RESULT_OK plus the "balance" extra lets the screen that opened this one read the new
        // balance from the result.
        setFragmentResult(RESULT_OK, bundle);
        pop();
    }

    @Override
    public void withdrawFailedCallback(String msg) {
        // The presenter's message is not shown; the user sees the same fixed toast for every
        // failure.
        showToast("提现失败");
    }
}
