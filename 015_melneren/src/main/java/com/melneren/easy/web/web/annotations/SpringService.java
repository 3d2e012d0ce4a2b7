/*
 * Marks a class as a Spring service, since @Service is a meta-annotation, and keeps the mark
 * readable at runtime.
 */
package com.melneren.easy.web.web.annotations;

import com.melneren.easy.core.annotations.Desc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Service;

/**
 * 增强型@Service注解
 */
@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Service
@Desc("增强型@Service注解")
public @interface SpringService {
    // Spring's merged annotation lookup passes this value on as the @Service bean name.
    @AliasFor(annotation = Service.class, attribute = "value")
    String value() default "";

    String todo();
    // Defaults to a one-element array, not an empty one.
    String[] desc() default {""};
}
