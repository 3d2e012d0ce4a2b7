/*
 * Type-level annotation meta-annotated with @Component, so annotated classes are found by
 * component scanning, and @Inherited, so subclasses carry it as well.
 */
package com.melneren.easy.core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

/**
 * 系统事件Bean，将一个对象注入spring容器<p>
 * 注解属性todo是描述该类的作用，order为系统刷新事件的调用优先级，0为最先，10为最后
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
@Inherited
public @interface ApplicationBean {

    /**
     * Aliases Component's value, so it sets the bean name.
     */
    @AliasFor(annotation = Component.class, attribute = "value")
    String value() default "";

    String[] todo();

    /**
     * The default 5 lies midway in the documented range from 0 to 10.
     */
    int order() default 5;
}
