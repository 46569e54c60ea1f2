/*
 * Holds the fragment and join point for the login-check advice around onClickReserve; when the
 * advice proceeds, run passes them on to onClickReserveBody.
 */
package com.solbetor.fist.ui.fragment.mine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MineFragment$ReserveClosure extends AroundClosure {
    public MineFragment$ReserveClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MineFragment.onClickReserveBody((MineFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
