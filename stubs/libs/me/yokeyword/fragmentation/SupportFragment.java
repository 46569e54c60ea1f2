// Stand-in for Fragmentation's SupportFragment (library not served): start, start for result, pop, popTo.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SupportFragment resultTarget;
    private int requestCode;
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Opens {@code to} over this fragment, in its container, on the back stack. */
    public void start(final ISupportFragment to) {
        onMain(new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = getFragmentManager();
                if (fm == null) return;
                String name = to.getClass().getName();
                FragmentTransaction ft = fm.beginTransaction();
                FragmentActivity activity = getActivity();
                // Outside SupportActivity this stub starts the fragment with no animation, whereas
                // Fragmentation requires the activity to implement ISupportActivity and throws on
                // attach.
                if (activity instanceof SupportActivity) {
                    FragmentAnimator a = ((SupportActivity) activity).getFragmentAnimator();
                    ft.setCustomAnimations(a.getEnter(), a.getExit(), a.getPopEnter(), a.getPopExit());
                }
                ft.add(getId(), (Fragment) to, name).hide(SupportFragment.this)
                        .addToBackStack(name).commitAllowingStateLoss();
            }
        });
    }

    public void startForResult(ISupportFragment to, int requestCode) {
        SupportFragment target = (SupportFragment) to;
        target.resultTarget = this;
        target.requestCode = requestCode;
        start(to);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Removes this fragment from the back stack; a starter waiting for a result receives it. */
    public void pop() {
        onMain(new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = getFragmentManager();
                if (fm == null) return;
                fm.popBackStack();
                // Only pop() hands back the result here, so a fragment removed by popTo or the
                // back key delivers nothing, unlike Fragmentation, which delivers it when the
                // started fragment is destroyed.
                if (resultTarget != null) {
                    final SupportFragment target = resultTarget;
                    resultTarget = null;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            target.onFragmentResult(requestCode, resultCode, resultData);
                        }
                    });
                }
            }
        });
    }

    /** Pops back to the fragment of class {@code target}, removing it too when includeTarget. */
    public void popTo(final Class<?> target, final boolean includeTarget) {
        onMain(new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = getFragmentManager();
                if (fm == null) return;
                fm.popBackStack(target.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
            }
        });
    }
}
