/*
 * Last step of password recovery: it takes the phone number and captcha from its arguments,
 * collects the new password twice and passes them to ResetPwdPresenter, which answers through
 * IResetPwdView. On success it returns to LoginFragment in the back stack with popTo.
 */
package com.solbetor.fist.ui.fragment.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.tools.StringUtils;
import com.solbetor.fist.ui.presenter.login.ResetPwdPresenter;
import com.solbetor.fist.ui.view.login.IResetPwdView;
import com.solbetor.fist.widget.ClearEditText;

/**
 * 重置密码页面
 */
public class ResetPwdFragment extends BaseFragment<IResetPwdView, ResetPwdPresenter> implements IResetPwdView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_login_reset_pwd)
    ClearEditText etLoginResetPwd;
    @BindView(R.id.et_login_confirm_pwd)
    ClearEditText etLoginConfirmPwd;
    @BindView(R.id.bt_login_sure)
    Button btLoginSure;

    /**
     * The phone number is stored under the key "username", and the click handler reads the same
     * keys, so both places must stay in step.
     */
    public static ResetPwdFragment newInstance(String phone,String captcha) {

        Bundle args = new Bundle();
        args.putString("username",phone);
        args.putString("captcha",captcha);
        ResetPwdFragment fragment = new ResetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        setToolBar(mToolbar,"重置密码",true);

        /**
         * 确定按钮监听事件
         */
        btLoginSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arguments are read at click time, so the values passed to newInstance are
                // used.
                Bundle bundle = getArguments();
                String phone = bundle.getString("username");
                String captcha = bundle.getString("captcha");
                String resetPwd = etLoginResetPwd.getText().toString();
                String confirmPwd = etLoginConfirmPwd.getText().toString();
                // The empty check comes first, so two blank fields report "empty" rather than
                // "mismatch".
                if(StringUtils.isBlank(resetPwd) || StringUtils.isBlank(confirmPwd)){
                    showToast("密码不能为空");
                    return;
                }
                // The comparison is exact with no trimming, so "abc " and "abc" count as
                // different.
                if(!confirmPwd.equals(resetPwd)){
                    showToast("两次输入密码不一致");
                    return;
                }
                showProgressDialog();
                // Arguments go in the order phone, captcha, new password.
                mPresenter.requestResetPwd(phone,captcha,resetPwd);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_reset_pwd;
    }

    @Override
    protected ResetPwdPresenter createPresenter() {
        return new ResetPwdPresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }


    @Override
    public void resetPwdSucceedCallback(String successTip) {
        showToast("修改密码成功");
        hideProgressDialog();
        popTo(LoginFragment.class,true);
    }

    @Override
    public void resetPwdFailCallback(String errorTip) {
        // The presenter's error text is shown as is, and the screen stays open for another try.
        showToast(errorTip);
        hideProgressDialog();
    }
}
