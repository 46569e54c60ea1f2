/*
 * Registration screen: the phone number, captcha, password and optional invitation code go to
 * RegisterPresenter, which answers through the IRegisterView callbacks below. The get-captcha
 * control starts a 60-second CountDownTimer that blocks repeat taps and shows the seconds left.
 * After a successful registration the timer is cancelled, the dialog is hidden and the screen pops
 * back to the one that opened it. The timer is created in finishCreateView and released by cancel,
 * which runs on success and in onDestroy.
 */
package com.solbetor.fist.ui.fragment.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.ui.presenter.login.RegisterPresenter;
import com.solbetor.fist.ui.view.login.IRegisterView;
import com.solbetor.fist.widget.ClearEditText;

/**
 * 注册页面
 */
public class RegisterFragment extends BaseFragment<IRegisterView, RegisterPresenter> implements IRegisterView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_login_register_account)
    ClearEditText etLoginRegisterAccount;
    @BindView(R.id.tv_login_register_get_captcha)
    TextView tvLoginRegisterGetCaptcha;
    @BindView(R.id.et_login_register_captcha)
    ClearEditText etLoginRegisterCaptcha;
    @BindView(R.id.et_login_register_pwd)
    ClearEditText etLoginRegisterPwd;
    @BindView(R.id.et_login_invitation_code)
    ClearEditText etInvitationCode;
    @BindView(R.id.bt_login_register)
    Button btLoginRegister;
    @BindView(R.id.tv_login_register_protocol)
    TextView tvLoginRegisterProtocol;

    /**
     * Null before finishCreateView and after cancel, and used only by the get-captcha click
     * handler.
     */
    private CountDownTimer timer;

    public static RegisterFragment newInstance() {

        Bundle args = new Bundle();

        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        setToolBar(mToolbar,"注册",true);
        /**
         * 查看注册协议
         */
        tvLoginRegisterProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page on top of this screen.
                start(UserContractFragment.newInstance());
            }
        });
        /**
         * 注册点击事件
         */
        btLoginRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked in order: phone, then captcha, then password. The first one
                // that is empty or only spaces shows a toast and stops. The invitation code is
                // never checked, so it may be sent empty.
                if(StringUtils.isTrimEmpty(etLoginRegisterAccount.getText().toString())){
                    showToast("手机号不能为空");
                    return;
                }
                if(StringUtils.isTrimEmpty(etLoginRegisterCaptcha.getText().toString())){
                    showToast("验证码不能为空");
                    return;
                }
                if(StringUtils.isTrimEmpty(etLoginRegisterPwd.getText().toString())){
                    showToast("密码不能为空");
                    return;
                }
                showProgressDialog();
                // Arguments go in the order account, password, captcha, invitation code, which is
                // not the order of the fields on screen.
                mPresenter.requestRegister(etLoginRegisterAccount.getText().toString()
                        ,etLoginRegisterPwd.getText().toString()
                        ,etLoginRegisterCaptcha.getText().toString()
                        ,etInvitationCode.getText().toString());
            }
        });

        /**
         * 获取验证码
         */
        tvLoginRegisterGetCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(StringUtils.isTrimEmpty(etLoginRegisterAccount.getText().toString())){
                    showToast("手机号不能为空");
                    return;
                }
                // The control stays unclickable until onFinish restores it, so one countdown
                // allows only one captcha request.
                tvLoginRegisterGetCaptcha.setClickable(false);
                // The countdown starts before the request is sent and keeps running if the request
                // fails.
                timer.start();
                mPresenter.getCaptchaRequest(etLoginRegisterAccount.getText().toString());
            }
        });
        //倒计时
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 45300 ms left shows 45 seconds.
                tvLoginRegisterGetCaptcha.setText(millisUntilFinished/1000+"秒后可重发");
            }
            @Override
            public void onFinish() {
                // Restores the original label and clickability once the full minute has passed.
                tvLoginRegisterGetCaptcha.setEnabled(true);
                tvLoginRegisterGetCaptcha.setText("获取验证码");
                tvLoginRegisterGetCaptcha.setClickable(true);
            }
        };
    }

    /**
     * Stops the countdown and nulls the field, so a second call does nothing.
     */
    public void cancel(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps a running countdown from updating views after the fragment
        // is destroyed.
        cancel();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_register;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    public void registerSucceedCallback(String successTip) {
        // Stops the countdown before leaving the screen.
        cancel();
        hideProgressDialog();
        showToast("注册成功");
        pop();
    }

    @Override
    public void registerFailCallback(String errorTip) {
        hideProgressDialog();
        // The server's error text is appended directly after the failure message.
        showToast("注册失败"+errorTip);
    }

    /**
     * Nothing happens here; the countdown keeps running.
     */
    @Override
    public void getCaptchaSucceedCallback(String timeMillis) {

    }

    @Override
    public void getCaptchaFailCallback(String errorTip) {
        // errorTip is not shown, and the control stays unclickable until the countdown finishes.
        showToast("获取验证码失败");
    }
}
