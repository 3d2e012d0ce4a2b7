/*
 * Type-level annotation meta-annotated with Component, so classes carrying it become Spring
 * components. Inherited extends it to subclasses.
 */
package com.melneren.easycore.annotations;

import com.melneren.easy.core.annotations.Desc;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
@Desc("文件修改导致的刷新事件Bean")
@Inherited
public @interface ApplicationChangedBean {

    /**
     * Sets the component's bean name; the empty default leaves naming to Spring.
     */
    @AliasFor(annotation = Component.class, attribute = "value")
    String value() default "";

    /**
     * No default, so every use must supply it.
     */
    String[] todo();
}
