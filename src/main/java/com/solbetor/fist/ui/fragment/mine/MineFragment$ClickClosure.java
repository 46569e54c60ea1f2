/*
 * Carries the fragment, clicked view and join point into the login-check advice; when the advice
 * proceeds, run unpacks that state and calls MineFragment.onClickBody.
 */
package com.solbetor.fist.ui.fragment.mine;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineFragment$ClickClosure extends AroundClosure {
    public MineFragment$ClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MineFragment.onClickBody((MineFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
