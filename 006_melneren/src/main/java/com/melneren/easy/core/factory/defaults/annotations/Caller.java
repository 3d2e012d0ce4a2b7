/*
 * Runtime annotation that names, in value, the bean FactoryBeanDispatcher forwards the call to.
 */
package com.melneren.easy.core.factory.defaults.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ ElementType.METHOD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)

public @interface Caller {

	String value() default "";

	// The default is a one-element array holding an empty string, not an empty array.
	String[] args() default "";

	String todo();
}
