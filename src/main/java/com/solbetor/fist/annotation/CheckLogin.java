package com.solbetor.fist.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Desc 检查登录状态
 */

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface CheckLogin {
}
