/*
 * Type-level runtime annotation carrying @Component, so classes marked with it count as Spring
 * components.
 */
package com.melneren.easyweb.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface TableBean {
    @AliasFor(annotation = Component.class, attribute = "value")
    String value();
    /**
     * Required array with no default.
     */
    String[] todo();
}
