/*
 * Around advice for CheckLogin methods: any non-null cached user entry lets the method run.
 * Otherwise it shows a toast and a prompt whose positive button opens the login screen. One
 * eagerly built instance is shared through aspectOf.
 */
package com.solbetor.fist.aop;

import android.content.DialogInterface;

import com.solbetor.fist.base.BaseFragment;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.tools.UIUtils;
import com.solbetor.fist.ui.fragment.MainFragment;
import com.solbetor.fist.ui.fragment.login.LoginFragment;
import com.solbetor.fist.widget.PromptDialog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * @Desc AOP 检查用户登录状态（登录）
 */

@Aspect
public class CheckLoginAspect {

    private static final CheckLoginAspect INSTANCE = new CheckLoginAspect();

    /**
     * 单例切面, 手工织入的调用(MineFragment)从这里取
     */
    public static CheckLoginAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Matches execution of any method carrying CheckLogin, whatever its return type or arguments.
     */
    @Pointcut("execution(@com.solbetor.fist.annotation.CheckLogin * *(..))")
    public void methodAnnotated() {
    }

    @Around("methodAnnotated()")
    public void aroundJoinPoint(final ProceedingJoinPoint joinPoint) throws Throwable {
        // The annotated method must be an instance method of a BaseFragment subclass; any other
        // target fails this cast.
        final BaseFragment fragment = (BaseFragment) joinPoint.getTarget();  //根据目标切入类获取实例
        Object entity = CacheManager.getInstance(UIUtils.getContext()).getUserCacheInfo();
        // When no user is cached, the original method is skipped entirely.
        if (entity != null) {
            joinPoint.proceed();
        } else {
            UIUtils.showToastSafely("请先登入");
            new PromptDialog(fragment.getContext())
                    .setMessage("您还没有登入哦")
                    .setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Inside a MainFragment, the login screen is opened as a sibling
                            // through the parent; without a parent, the fragment opens it itself.
                            MainFragment parentFragment = (MainFragment) fragment.getParentFragment();
                            if (parentFragment != null) {
                                parentFragment.startBrotherFragment(LoginFragment.newInstance());
                            } else {
                                fragment.start(LoginFragment.newInstance());
                            }
                        }
                    }).show();
        }
    }
}
