/*
 * Type-level stereotype that is meta-annotated with Component, so marked classes become Spring
 * beans, and value is aliased to Component's value so it sets the bean name.
 */
package com.melneren.easycore.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

@Target(value = ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
@Documented
@Component
public @interface SpringBean {

	
	@AliasFor(annotation = Component.class, attribute = "value")
	String value() default "";

	/**
	 * Has no default, so every use must set it, though an empty array is allowed.
	 */
	String[] todo();

}
