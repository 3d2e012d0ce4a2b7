/*
 * Description annotation kept at runtime, usable on types, methods, fields, parameters,
 * constructors and other annotations, so its text can be read by reflection.
 */
package com.melneren.easy.core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描述注解，说明类、方法、属性或参数的作用
 */
@Documented
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.CONSTRUCTOR, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Desc {
    String value();
}
