/*
 * Declares a documented annotation for types, methods and fields that is kept at runtime and
 * carries one string value, empty unless one is given.
 */
package com.melneren.easycore.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 时间说明注解
 */
@Documented
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Date {
    String value() default "";
}
