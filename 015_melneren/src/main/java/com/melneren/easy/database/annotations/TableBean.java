package com.melneren.easy.database.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface TableBean {

    /**
     * Required; AliasFor makes this value the Component bean name too.
     */
    @AliasFor(annotation = Component.class, attribute = "value")
    String value();

    String alias() default "";

    String[] todo();
}
