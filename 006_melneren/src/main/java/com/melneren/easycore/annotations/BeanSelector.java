/*
 * Marks a class as a Spring component; value is passed through as the bean name and params holds
 * extra strings for choosing the bean.
 */
package com.melneren.easycore.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

/**
 * 特殊类  用于选择bean
 **/
@Documented
@Target( { ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface BeanSelector {
	@AliasFor(annotation = Component.class, attribute = "value")
	String value() default "";
	String[] params() default { "" };

}
