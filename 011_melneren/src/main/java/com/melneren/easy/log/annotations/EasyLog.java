/*
 * Runtime marker for methods or classes; the aspect reads isLog on a class to skip logging.
 */
package com.melneren.easy.log.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求日志
 **/
@Documented
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface EasyLog {
    String value() default "";

    String[] todo();

    //是否打印日志
    boolean isLog() default true;

}
