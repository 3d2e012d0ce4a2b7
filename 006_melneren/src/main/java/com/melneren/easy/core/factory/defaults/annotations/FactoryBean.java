/*
 * Marks a FactoryBeanDefiner class with the annotation type it handles; because it is
 * meta-annotated with Component, such classes become Spring beans when scanned.
 */
package com.melneren.easy.core.factory.defaults.annotations;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface FactoryBean {

	Class<? extends Annotation> annotationClass();

	/**
	 * Annotation members cannot default to null, so Annotation.class itself is the default.
	 */
	Class<? extends Annotation> scanAnnotation() default Annotation.class;

	String todo();
}
