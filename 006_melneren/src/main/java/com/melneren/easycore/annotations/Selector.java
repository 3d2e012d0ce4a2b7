/*
 * Marks a class as a Spring component that can be picked by name; value also becomes the
 * component's bean name through the alias.
 */
package com.melneren.easycore.annotations;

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
public @interface Selector {
    @AliasFor(annotation = Component.class, attribute = "value")
    String value() default "";

    /**
     * The default is a one-element array holding an empty string, not an empty array.
     */
    String[] params() default "";
}
