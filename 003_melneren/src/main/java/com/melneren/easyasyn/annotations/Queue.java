/*
 * Method-only annotation kept at runtime, so reflection can read its two strings.
 */
package com.melneren.easyasyn.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 队列传递方法
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Queue{
    // Required: with no default, every use must set it.
    String value();
    String todo() default "";
}
