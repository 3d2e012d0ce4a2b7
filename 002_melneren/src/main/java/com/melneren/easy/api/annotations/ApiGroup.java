/*
 * Marks a Spring component as a documentation group; ApiManager reads group and clses from it at
 * refresh to choose the group's beans.
 */
package com.melneren.easy.api.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

/**
 * 注册一个API文档分组：group为分组名，clses为注解或类型，标有这些注解（或属于这些类型）的Bean归入该分组
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface ApiGroup {

    @AliasFor(annotation = Component.class, attribute = "value")
    String value() default "";

    /**分组名*/
    String group();

    /**归入该分组的Bean所标的注解或所属的类型*/
    Class<?>[] clses();

    String[] todo();
}
