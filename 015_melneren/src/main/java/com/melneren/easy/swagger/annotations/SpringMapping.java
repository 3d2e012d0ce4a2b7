package com.melneren.easy.swagger.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 增强型@RequestMapping注解：value为请求路径，method为请求方式（缺省时不限）
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@RequestMapping
public @interface SpringMapping {

    /**请求路径*/
    @AliasFor(annotation = RequestMapping.class, attribute = "value")
    String[] value() default {};

    /**请求方式*/
    @AliasFor(annotation = RequestMapping.class, attribute = "method")
    RequestMethod[] method() default {};

    /**接口的作用*/
    String[] todo();

    /**接口说明*/
    String notes() default "";

    /**级别*/
    int level() default 0;

    /**是否打印请求日志*/
    boolean isLog() default true;
}
