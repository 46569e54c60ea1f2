/*
 * Runs the "mine" tab. From the cached UserCache it shows either a logged-in panel with nickname
 * and avatar or a logged-out panel, and it opens sibling screens through the parent MainFragment.
 * The two @CheckLogin handlers go through CheckLoginAspect: each builds a JoinPoint from a static
 * part, packs its state into a closure and passes it to the aspect, and the real body runs when
 * the advice proceeds through that closure. Two broadcasts, registered in onCreate and removed in
 * onDestroy, re-run initData to refresh the panel. An avatar tap checks permissions and offers
 * camera or album, and an AvatarEvent path is shown and uploaded via MinePresenter.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.annotation.BindEventBus;
import com.solbetor.fist.annotation.CheckLogin;
import com.solbetor.fist.aop.CheckLoginAspect;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.manager.BroadcastManager;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.manager.SyncManager;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.tools.GlideImageLoader;
import com.solbetor.fist.tools.PermissionPageUtils;
import com.solbetor.fist.tools.PermissionUtil;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.tools.camera.PhotoUtil;
import com.solbetor.fist.ui.event.AvatarEvent;
import com.solbetor.fist.ui.fragment.MainFragment;
import com.solbetor.fist.ui.fragment.login.LoginFragment;
import com.solbetor.fist.ui.presenter.mine.MinePresenter;
import com.solbetor.fist.ui.view.mine.IMineView;
import com.solbetor.fist.widget.PromptDialog;
import com.solbetor.fist.widget.popup.SelectPicPopupWindow;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements IMineView itself; the only view methods here are the two avatar-update callbacks, and
 * they just show a toast.
 */
@BindEventBus
public class MineFragment extends BaseFragment<IMineView, MinePresenter> implements IMineView {
    // 登录检查切面的连接点
    private static JoinPoint.StaticPart reserveJoinPoint;
    /**
     * Both static parts are set once by initJoinPoints during class initialization and shared by
     * every instance; only the JoinPoint built per click differs between calls.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    /**
     * Bound fields are filled by MineFragment_ViewBinding and nulled by its unbind, so they hold
     * views only between those two calls.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_investment_amount)
    TextView tvInvestmentAmount;
    @BindView(R.id.tv_issue_amount)
    TextView tvIssueAmount;
    @BindView(R.id.rl_user_login)
    RelativeLayout rlLogin;
    @BindView(R.id.rl_user_logout)
    RelativeLayout rlLogout;

    @BindView(R.id.stv_mine_service_telephone)
    SuperTextView stvMineServiceTelephone;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    // 用户头像
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    // 用户登录的昵称
    @BindView(R.id.tv_nickname)
    TextView tvNickName;

    /**
     * Category sent with each avatar upload in onMessageEvent.
     */
    private static final String categoryDir = "avatar";


    /**
     * Set from the cache in finishCreateView and used there only to start the sync; initData does
     * not refresh it.
     */
    private String userId;

    /**
     * Created anew on each avatar tap that has all permissions; itemsOnClick dismisses it, which
     * relies on it having been created first.
     */
    private SelectPicPopupWindow menuWindow;

    static {
        // Runs at class initialization, before any instance exists, so the static parts are ready
        // for the first click.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // makeSJP records a method-execution join point for each handler, whose signature is given
        // as strings for modifiers, name, declaring type, parameter types and names, exceptions
        // and return type.
        Factory factory = new Factory("MineFragment.java", MineFragment.class);
        reserveJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClickReserve", "com.solbetor.fist.ui.fragment.mine.MineFragment", "", "", "",
                "void"), 226);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.solbetor.fist.ui.fragment.mine.MineFragment", "android.view.View",
                "view", "", "void"), 233);
    }

    public static MineFragment newInstance() {
        // The argument Bundle stays empty; the fragment takes no parameters.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine_tab;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void finishCreateView(Bundle state) {
        setToolBar(mToolbar, "我的", false);
        // The cache decides which panel is shown: a cached user counts as logged in, and null
        // counts as logged out.
        UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (userCache != null) {
            userId = userCache.getId();
            // Sync starts only for a cached user with an id; a cache entry with a null id still
            // gets the logged-in panel but no sync.
            if (userId != null) {
                SyncManager.getInstance(MyApp.getContext()).syncData(userId);
            }
            tvNickName.setText(userCache.getName());
            rlLogin.setVisibility(View.VISIBLE);
            rlLogout.setVisibility(View.GONE);
            // The avatar URL is the fixed image host followed by the cached avatar path; the same
            // default drawable is passed for both fallback slots of the loader.
            String iconUrl = "http://image-files.example/" + userCache.getAvatar();
            // 用户头像
            GlideImageLoader.displayImage(getContext(), iconUrl, ivAvatar, R.mipmap.bg_default_avatar, R.mipmap.bg_default_avatar);
        } else {
            // When logged out, only the panels switch; nickname and avatar are left as laid out.
            rlLogin.setVisibility(View.GONE);
            rlLogout.setVisibility(View.VISIBLE);
        }

        // These three listeners are plain, so unlike the menu rows they are not behind the login
        // check, and the service phone and login screens open for anyone.
        stvMineServiceTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) getParentFragment()).startBrotherFragment(ServiceTelFragment.newInstance());
            }
        });

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) getParentFragment()).startBrotherFragment(LoginFragment.newInstance());
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
    }

    public void testRequest() {
        // Only write access is checked; when it is held HelpFragment opens, otherwise read and
        // write access are requested and the subscriber reacts only to a permanent denial.
        boolean per = PermissionUtil.checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (per) {
            ((MainFragment) getParentFragment()).startBrotherFragment(HelpFragment.newInstance());
        } else {
            // 动态请求权限
            RxPermissions rxPermissions = new RxPermissions(this);
            // requestEach emits one Permission per requested name, so a dialog can appear once for
            // each permission that is permanently denied.
            rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            // A permission that is not granted and has no rationale to show is how
                            // a "don't ask again" denial appears; an ordinary first denial has
                            // rationale true and is ignored here.
                            if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝了该权限，并且选中『不再询问』,提醒用户手动打开权限设置
                                new PromptDialog(getContext()).setMessage("需要开启读写权限设置").setPositiveButton(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Sends the user to the permission settings page, since
                                        // the system request dialog will no longer appear for this
                                        // permission.
                                        new PermissionPageUtils(getContext()).jumpPermissionPage();
                                    }
                                }).show();
                            }
                        }
                    });

        }
    }

    @Override
    public View getToolBar() {
        return mToolbar;
    }

    /**
     * This is the work behind onClickReserve, reached through ReserveClosure.run once the login
     * advice proceeds. It is static and takes the instance as an argument so the closure can call
     * it. The parent must be a MainFragment or the cast fails.
     */
    static final void onClickReserveBody(MineFragment fragment, JoinPoint point) {
        ((MainFragment) fragment.getParentFragment()).startBrotherFragment(ReserveManageFragment.newInstance());
    }

    @CheckLogin
    @OnClick(R.id.stv_mine_reserve)
    public void onClickReserve() {
        try {
            // makeJP pairs the static part with this call's "this" and target, both the fragment
            // here, and no arguments, since onClickReserve takes none.
            JoinPoint point = Factory.makeJP(reserveJoinPoint, this, this);
            CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
            // Element order must match the indices ReserveClosure.run reads: 0 is the fragment, 1
            // is the join point.
            Object[] state = {this, point};
            // linkClosureAndJoinPoint attaches the closure to the join point so that the advice's
            // proceed call runs it; whether the body runs at all is decided by the advice.
            aspect.aroundJoinPoint(new MineFragment$ReserveClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything the advice or the body throws, checked or not, leaves unchanged through
            // rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * Dispatches on the clicked view's id to the matching sibling screen; an id other than these
     * six does nothing. Every case assumes the parent is a MainFragment.
     */
    static final void onClickBody(MineFragment fragment, View v, JoinPoint point) {
        switch (v.getId()) {
            case R.id.stv_mine_asset_manage:
                ((MainFragment) fragment.getParentFragment()).startBrotherFragment(TreasureManageFragment.newInstance());
                break;
            case R.id.stv_mine_entrust:
                ((MainFragment) fragment.getParentFragment()).startBrotherFragment(EntrustOrderFragment.getInstance());
                break;
            case R.id.stv_mine_put:
                ((MainFragment) fragment.getParentFragment()).startBrotherFragment(PutManageFragment.newInstance());
                break;
            case R.id.stv_mine_issue_manage:
                ((MainFragment) fragment.getParentFragment()).startBrotherFragment(IssueManageFragment.newInstance());
                break;
            case R.id.stv_mine_favorite:
                ((MainFragment) fragment.getParentFragment()).startBrotherFragment(FavoritesFragment.newInstance());
                break;
            case R.id.stv_mine_setting:
                ((MainFragment) fragment.getParentFragment()).startBrotherFragment(SettingFragment.newInstance());
                break;
        }
    }

    @CheckLogin
    @OnClick({R.id.stv_mine_asset_manage, R.id.stv_mine_put, R.id.stv_mine_issue_manage, R.id.stv_mine_favorite,
            R.id.stv_mine_setting, R.id.stv_mine_entrust})
    public void onClick(View v) {
        try {
            // Same as onClickReserve, except the clicked view becomes the join point's single
            // argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            CheckLoginAspect aspect = CheckLoginAspect.aspectOf();
            // Indices read by ClickClosure.run: 0 is the fragment, 1 the view, 2 the join point.
            Object[] state = {this, v, point};
            aspect.aroundJoinPoint(new MineFragment$ClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the image view update needs. The
     * local file is shown before the upload starts, so the new avatar appears at once whatever the
     * upload result. The user id is read from the cache at event time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AvatarEvent event) {
        LogUtils.i(event.getAvatar());
        GlideImageLoader.displayLocalImage(getContext(), event.getAvatar(), ivAvatar);
        UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
        mPresenter.requestUpdateAvatar(categoryDir, userCache.getId(),
                new File(event.getAvatar()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and removing in onDestroy ties the receivers to the fragment's whole
        // life, which can span more than one view.
        registerBR();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same two keys, with the same context pairing, as registerBR.
        unRegisterBR();
    }

    /**
     * Repeats the panel setup of finishCreateView and also fills the issue and investment counts;
     * unlike it, it starts no sync and leaves userId alone.
     */
    public void initData() {
        UserCache userCache = CacheManager.getInstance(getContext()).getUserCacheInfo();
        if (userCache != null) {
            rlLogin.setVisibility(View.VISIBLE);
            rlLogout.setVisibility(View.GONE);
            tvNickName.setText(userCache.getName());
            String iconUrl = "http://image-files.example/" + userCache.getAvatar();
            GlideImageLoader.displayImage(getContext(), iconUrl, ivAvatar, R.mipmap.bg_default_avatar, R.mipmap.bg_default_avatar);
            if (userCache.getSelfIssueList() != null) {
                // A list size becomes text, for example three issues shows "3"; a null list leaves
                // the previous count on screen.
                this.tvIssueAmount.setText(userCache.getSelfIssueList().size() + "");
            }

            if (userCache.getAssertDtoList() != null) {
                this.tvInvestmentAmount.setText(userCache.getAssertDtoList().size() + "");
            }

        } else {
            // When logged out, the counts keep their last text and only the panels switch.
            rlLogin.setVisibility(View.GONE);
            rlLogout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 注册广播
     */
    private void registerBR() {
        // Both receivers only re-run initData, so a login and a profile edit refresh the panel the
        // same way.
        BroadcastManager.getInstance(UIUtils.getContext()).register("receive_login_msg", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 监听到发送的广播，刷新界面
                initData();
            }
        });

        // 监听修改资料的信息
        BroadcastManager.getInstance(getContext()).register("update_mine_info", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initData();
            }
        });
    }

    /**
     * 取消各种广播的注册
     */
    private void unRegisterBR() {
        BroadcastManager.getInstance(UIUtils.getContext()).unregister("receive_login_msg");
        BroadcastManager.getInstance(getContext()).unregister("update_mine_info");
    }


    /***
     *  显示一个照相或者从相册选择图片的界面
     */
    public void showPopupWindow() {
        // All three permissions must be held to open the picker; otherwise they are requested,
        // and, as in testRequest, only a permanent denial produces a dialog, so after a grant the
        // avatar has to be tapped again.
        boolean per = PermissionUtil.checkPermission(getContext(),
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (per) {
            //实例化SelectPicPopupWindow
            menuWindow = new SelectPicPopupWindow(UIUtils.getContext(), itemsOnClick);
            //显示窗口
            menuWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        } else {
            // 动态请求权限
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝了该权限，并且选中『不再询问』,提醒用户手动打开权限设置
                                new PromptDialog(getContext()).setMessage("需要打开照相机权限").setPositiveButton(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new PermissionPageUtils(getContext()).jumpPermissionPage();
                                    }
                                }).show();
                            }
                        }
                    });
        }
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismisses first so the window is closed before the camera or album screen opens.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_camera://跳转照相机
                    showToast("点击拍照");
                    PhotoUtil.photograph(getActivity());
                    break;
                case R.id.item_popupwindows_Photo://跳转相册
                    showToast("点击相册");
                    PhotoUtil.selectPictureFromAlbum(getActivity());
                    break;
                // Any other id only dismisses the window.
                default:
                    break;
            }

        }

    };

    /**
     * Upload outcome is shown as a toast only; the returned data and message are not used.
     */
    @Override
    public void updateAvatarSucceedCallback(String data) {
        showToast("修改成功");
    }

    @Override
    public void updateAvatarFailCallback(String msg) {
        showToast("修改失败");
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as is, while
        // callers infer T as a runtime exception and need no throws clause. The method never
        // returns, which lets callers write "throw rethrow(...)" so their catch block is seen to
        // end there.
        throw (T) thrown;
    }
}
