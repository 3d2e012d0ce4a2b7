/*
 * Declares a documented annotation, kept at runtime, that attaches one free-text value to a type,
 * method or field; the value is empty unless one is given.
 */
package com.melneren.easycore.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 作者说明注解
 */
@Documented
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Author {
    String value() default "";
}
