package com.melneren.easy.swagger.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 增强型@RestController注解：value为该类所有接口的请求路径前缀
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@RestController
@RequestMapping
public @interface SpringController {

    /**请求路径*/
    @AliasFor(annotation = RequestMapping.class, attribute = "value")
    String[] value() default {};

    /**接口类的作用*/
    String[] todo();

    /**级别*/
    int level() default 0;

    /**是否打印该类接口的请求日志*/
    boolean openLog() default true;

    /**是否将接口结果转为json串*/
    boolean isJson() default false;
}
