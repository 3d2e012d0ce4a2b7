package com.melneren.easy.core.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

/**
 * 将一个对象注入spring容器
 *
 * 注解属性todo是描述该类的作用
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface Process {
    /**
     * The alias passes this value to Component's value, so it becomes the bean name; left empty,
     * Spring generates the name.
     */
    @AliasFor(annotation = Component.class, attribute = "value")
    String value() default "";
    /**
     * Has no default, so every use must supply it.
     */
    String[] todo();
}
