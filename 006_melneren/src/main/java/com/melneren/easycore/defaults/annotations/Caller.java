/*
 * Names the handler bean that DefaultFactoryBean forwards a method's calls to; DefaultConfigurer's
 * scan also registers classes carrying it.
 */
package com.melneren.easycore.defaults.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Caller {
    /**
     * 配置要去调用的处理器Bean名称
     * @return Bean名称
     */
    String value() default "";

    /**
     * 当前调用需要的参数
     * @return arg名称
     */
    String[] args() default "";
    // Has no default, so every Caller use must supply it.
    String todo();

}
