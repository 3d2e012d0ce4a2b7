package com.melneren.easyweb.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EasyJob {
    /**
     * 校验范围
     * Scope.ALL:根据params校验指定参数是否存在空值(非空 & 0length),默认ALL。
     * 若params为默认值空字符串,即无指定校验的参数,则将使用scope校验所有参数;
     * Scope.NONE:不做校验
     */
    Scope value() default Scope.ALL;
    /**
     * 需要校验的参数名
     */
    String[] params() default {""};
    /**
     * 与params配套,校验通过后输出的语句
     */
    String[] todo();

    enum Scope{
        /**
         * Named params are checked under ALL or SCOPE; without names, only ALL checks all
         * arguments.
         */
        ALL,SCOPE,NONE
    }
}
