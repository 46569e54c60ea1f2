/*
 * Presents the sign-in screen: the account and password typed into two fields are sent as a
 * "login" request through the shared WebSocketManager, and a successful reply becomes a UserCache
 * stored by CacheManager. The login button reaches onClick through its ButterKnife binding, which
 * opens a progress dialog before loginTask sends the request, and both callback branches close it
 * again. The register and forgot-password links push RegisterFragment and VerifyPhoneFragment on
 * top of this screen with start, and both flows return here when they finish.
 */
package com.solbetor.fist.ui.fragment.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.base.BasePresenter;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.socket.request.LoginEntryRequestSocket;
import com.solbetor.fist.pojo.socket.response.LoginEntryResponseSocket;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.websocket.WebSocketManager;
import com.solbetor.fist.websocket.common.ICallback;
import com.solbetor.fist.websocket.common.WsStatus;
import com.solbetor.fist.widget.ClearEditText;

/**
 * 登入页面
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_login_account)
    ClearEditText etLoginAccount;
    @BindView(R.id.et_login_pwd)
    ClearEditText etLoginPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.tv_login_register)
    TextView tvRegister;
    @BindView(R.id.tv_login_forget_pwd)
    TextView tvForgetPwd;

    /**
     * Builds the fragment with an empty argument bundle, because this screen reads no arguments.
     */
    public static LoginFragment newInstance() {

        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle state) {
        setToolBar(mToolbar,"登入",true);
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RegisterFragment calls pop after a successful registration, which brings the
                // user back to this screen.
                start(RegisterFragment.newInstance());
            }
        });
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Password recovery starts with phone verification, and ResetPwdFragment later
                // returns here with popTo(LoginFragment.class, true).
                start(VerifyPhoneFragment.newInstance());
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_login;
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter, because loginTask sends the request itself.
        return null;
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    @OnClick(R.id.bt_login)
    public void onClick() {
        // Text is read as typed, with no trimming or empty check, so blank input is still sent and
        // any rejection comes back through onFail.
        final String account = etLoginAccount.getText().toString();
        final String password = etLoginPwd.getText().toString();
        // The dialog opened here is closed in both onSuccessd and onFail of the callback passed by
        // loginTask.
        showProgressDialog();
        loginTask(account,password);
    }

    public void loginTask(final String account, final String password){
        LoginEntryRequestSocket loginEntryRequestSocket = new LoginEntryRequestSocket();
        loginEntryRequestSocket.setUsername(account);
        loginEntryRequestSocket.setPassword(password);
        LogUtils.i("登入请求的发送信息==="+ account);
        // The callback runs when the socket manager gets an answer to the "login" request, and it
        // runs on success or on failure.
        WebSocketManager.getInstance().sendReq("login", loginEntryRequestSocket, new ICallback() {
            @Override
            public void onSuccessd(Object object) {
                hideProgressDialog();
                WebSocketManager.getInstance().setStatus(WsStatus.AUTH_SUCCESS);
                // The reply object is written back to JSON and parsed again with fastjson, so its
                // fields are copied onto LoginEntryResponseSocket by name, whatever type the
                // callback delivers.
                LoginEntryResponseSocket responseSocket = JSON.parseObject(JSON.toJSONString(object),LoginEntryResponseSocket.class);
                CacheManager cacheManager = CacheManager.getInstance(UIUtils.getContext());
                // The cached user combines the account and password typed here with the id, name,
                // avatar, balance and lists returned by the server.
                UserCache userCache = new UserCache();
                userCache.setId(responseSocket.getUserId());
                userCache.setUsername(account);
                userCache.setPassword(password);
                userCache.setName(responseSocket.getName());
                userCache.setAvatar(responseSocket.getAvatar());
                userCache.setBalance(responseSocket.getBalance());
                userCache.setSelfIssueList(responseSocket.getSelfResList());
                userCache.setAssertDtoList(responseSocket.getAssertDtoList());
                // The user is stored before the broadcast below, so receivers of
                // "receive_login_msg" can already read it.
                cacheManager.setUserInfo(userCache);
                UIUtils.showToastSafely("登入成功");
                WebSocketManager.getInstance().setStatus(WsStatus.AUTH_SUCCESS);
                // Sync starts only after the socket status has been set to AUTH_SUCCESS.
                WebSocketManager.getInstance().startSyncData();
                BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_login_msg");
                // The screen leaves only after the cache, sync and broadcast are done.
                pop();
            }

            @Override
            public void onFail(final String msg) {
                hideProgressDialog();
                // The server's message is shown, and the typed fields are kept so the user can try
                // again.
                UIUtils.showToastSafely(msg);
            }
        });
    }
}
