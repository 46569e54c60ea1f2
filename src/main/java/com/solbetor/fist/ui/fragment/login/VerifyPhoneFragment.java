/*
 * Collects a phone number and a captcha. It asks the presenter to send a captcha and then to
 * verify the pair, and opens ResetPwdFragment with both values once the presenter reports success.
 * The get-captcha label works with a 60-second CountDownTimer: a click makes the label unclickable
 * and starts the countdown, each tick rewrites the label, and the finish restores it. The
 * listeners and the timer are all set up in finishCreateView, and the timer is cancelled in
 * onDestroy.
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
import com.solbetor.fist.ui.presenter.login.VerifyPhonePresenter;
import com.solbetor.fist.ui.view.login.IVerifyPhoneView;
import com.solbetor.fist.widget.ClearEditText;

/**
 * 找回密码-验证手机号fragment
 */

public class VerifyPhoneFragment extends BaseFragment<IVerifyPhoneView, VerifyPhonePresenter> implements IVerifyPhoneView {
    @BindView(R.id.et_login_verify_phone)
    ClearEditText etLoginVerifyPhone;
    @BindView(R.id.tv_login_verity_phone_get_captcha)
    TextView tvLoginVerityPhoneGetCaptcha;
    @BindView(R.id.et_login_verity_phone_captcha)
    ClearEditText etLoginVerityPhoneCaptcha;
    @BindView(R.id.bt_login_next)
    Button btLoginNext;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Created in finishCreateView and set to null by cancle() at destroy, so it is non-null only
     * between those two points.
     */
    private CountDownTimer timer;


    /**
     * Attaches an empty arguments bundle; no values are passed in.
     */
    public static VerifyPhoneFragment newInstance() {
        Bundle args = new Bundle();
        VerifyPhoneFragment fragment = new VerifyPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login_verify_phone;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        setToolBar(mToolbar, "验证手机", true);
        btLoginNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked before the captcha, so with both blank only the phone toast
                // shows; whitespace-only input counts as empty.
                if (StringUtils.isTrimEmpty(etLoginVerifyPhone.getText().toString())) {
                    showToast("手机号不能为空");
                    return;
                }
                if (StringUtils.isTrimEmpty(etLoginVerityPhoneCaptcha.getText().toString())) {
                    showToast("验证码不能为空");
                    return;
                }
                // The texts are sent as typed, so leading or trailing spaces that passed the
                // trimmed checks reach the presenter.
                mPresenter.requestVerifyPhone(etLoginVerifyPhone.getText().toString(), etLoginVerityPhoneCaptcha.getText().toString());
            }
        });
        tvLoginVerityPhoneGetCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is assigned further down this method, but this runs only on a later
                // click, so it is set by then. The countdown starts before the request is sent and
                // keeps running whatever the request's outcome.
                if (!StringUtils.isTrimEmpty(etLoginVerifyPhone.getText().toString())) { //手机号是否为空
                    tvLoginVerityPhoneGetCaptcha.setClickable(false);
                    timer.start();
                    mPresenter.getVerifyCaptcha(etLoginVerifyPhone.getText().toString());
                } else {
                    showToast("手机号不能为空");
                }
            }
        });
        // 60,000 ms in total with a tick every 1,000 ms; integer division floors the rest, so
        // 42,750 ms left shows as 42.
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvLoginVerityPhoneGetCaptcha.setText((millisUntilFinished / 1000) + "秒后可重发");
            }

            @Override
            public void onFinish() {
                // Gives back the clickability removed in the get-captcha click handler.
                tvLoginVerityPhoneGetCaptcha.setEnabled(true);
                tvLoginVerityPhoneGetCaptcha.setText("获取验证码");
                tvLoginVerityPhoneGetCaptcha.setClickable(true);
            }
        };
    }

    /**
     * Runs from onDestroy; the null check covers a view that was never created.
     */
    public void cancle() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected VerifyPhonePresenter createPresenter() {
        return new VerifyPhonePresenter();
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @Override
    public void verifyPhoneSucceedCallback(String msg) {
        // Stops the countdown and resets the button, so get-captcha works when the user comes
        // back to this screen.
        timer.cancel();
        timer.onFinish();
        // Passes the current field texts, untrimmed, to the next screen.
        start(ResetPwdFragment.newInstance(etLoginVerifyPhone.getText().toString(), etLoginVerityPhoneCaptcha.getText().toString()));
    }

    @Override
    public void verifyPhoneFailCallback(String msg) {
        // Only shows the presenter's message; the countdown is left running.
        showToast(msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        cancle();
    }

    /**
     * Both captcha callbacks do nothing, so a failed request shows no message and does not reset
     * the countdown.
     */
    @Override
    public void getCaptchaFailCallback(String msg) {
    }

    @Override
    public void getCaptchaSucceedCallback(String msg) {
    }
}
