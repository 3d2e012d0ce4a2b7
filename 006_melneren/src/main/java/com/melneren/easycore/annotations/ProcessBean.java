package com.melneren.easycore.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

/**
 * 注解bean
 */
@Target(value={ElementType.TYPE})
@Retention( RetentionPolicy.RUNTIME )
@Documented
@Component
public @interface ProcessBean {

    // Aliased to Component.value, so a non-empty value becomes the Spring bean name; the empty
    // default leaves Spring to generate the name.
    @AliasFor(annotation = Component.class, attribute = "value")
    String value() default "";

    /**
     * 待处理的注册类型
     */
    String[] todo();

}
