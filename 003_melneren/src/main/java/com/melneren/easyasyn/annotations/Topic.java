/*
 * Type-level annotation kept at runtime, so reflection on a class can read its strings.
 */
package com.melneren.easyasyn.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 广播定义标识
 */
@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Topic {
    // Required, since it has no default.
    String value();
    String todo() default "";
}
