/*
 * Placed on a configurer or registrar subclass to choose the annotation whose classes get
 * registered, the annotation on the main class that turns package scanning off, and the factory
 * bean class.
 */
package com.melneren.easycore.annotations;

import com.melneren.easy.core.factory.AbstractFactoryBeanBuilder;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigAnno {
    /**
     * All three attributes lack defaults, so each use must set every one.
     */
    Class<? extends Annotation> annotationClass();
    Class<? extends Annotation> scanAnnotation();
    Class<? extends AbstractFactoryBeanBuilder> factoryBeanClass();
}
