/*
 * Throttles ClickGap methods: a call proceeds only if 5000 ms have passed since the last accepted
 * one. The static timestamp shares this window across all such methods.
 */
package com.solbetor.fist.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class FastAspect {

    public static final int CLICK_GAP_RESPONSE = 5000;
    //短时间内点击响应
    private static long clickGapTime = 0;


    //点击
    @Around("execution(@com.solbetor.fist.annotation.ClickGap * *(..))")
    public void clickGap(ProceedingJoinPoint joinPoint) throws Throwable {
        if (clickGapFilter()) {
            joinPoint.proceed();
        }
    }


    protected boolean clickGapFilter() {
        long current = System.currentTimeMillis();
        // Rejected calls do not reset the timer: after a call is accepted at t=0, one at 4999 ms
        // is dropped and one at 5000 ms runs.
        if ((current - clickGapTime) < CLICK_GAP_RESPONSE) {
            return false;
        } else {
            clickGapTime = current;
            return true;
        }

    }
}
