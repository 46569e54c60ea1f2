/*
 * Base class of screens built on the Fragmentation library's SupportFragment. onCreateView runs a
 * fixed order: inflate, bind views, create and attach the presenter, register with EventBus, then
 * call finishCreateView; onDestroy detaches the presenter, unregisters and unbinds. Subclasses
 * supply the layout, the presenter and the work to do once the view exists, and get toast, error
 * and progress dialog helpers.
 */
package com.solbetor.fist.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbetor.fist.R;
import com.solbetor.fist.annotation.BindEventBus;
import com.solbetor.fist.tools.UIUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * A screen: inflates its layout, binds its views, attaches its presenter (which may be null),
 * registers with EventBus when annotated with @BindEventBus, and shows toasts, progress and errors.
 */
public abstract class BaseFragment<V extends IBaseView, P extends BasePresenter<V>> extends SupportFragment implements IBaseView {

    protected P mPresenter;
    protected Activity activity;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutResId();

    protected abstract void finishCreateView(Bundle state);

    protected abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host context to Activity; a host context that is not an Activity throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter is made after binding so finishCreateView can use both bound views and
        // mPresenter; a null presenter is allowed and skipped.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        // isRegistered guards against a second register, which EventBus rejects, when the view is
        // created again while this fragment is still registered.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        finishCreateView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // Unregistration is checked, not tied to the annotation, so any registered subclass is
        // cleaned up the same way.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public View getToolBar() {
        // Returns null here; subclasses with a toolbar can override it.
        return null;
    }

    /** Titles the toolbar; with showBack, its back arrow pops this screen. */
    public void setToolBar(Toolbar toolbar, String title, boolean showBack) {
        TextView titleView = toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        // Clearing the Toolbar's own title leaves only the custom toolbar_title text showing.
        toolbar.setTitle("");
        if (showBack) {
            toolbar.setNavigationIcon(R.mipmap.ic_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pop() leaves this screen through SupportFragment.
                    pop();
                }
            });
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    public void showToast(String msg) {
        UIUtils.showToastSafely(msg);
    }

    public void showProgressDialog() {
        // Shows the dialog with the default message.
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(final String msg) {
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Skips the dialog if the fragment has no activity by the time the task runs; one
                // dialog is made per fragment and reused, so later calls only change its message.
                if (getActivity() == null) return;
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        });
    }

    public void hideProgressDialog() {
        UIUtils.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // Dismissing only a showing dialog makes extra hide calls harmless.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
