/*
 * Marks a MyBatis mapper interface; the meta @Mapper lets package scanning register it, and
 * runtime retention keeps it readable by reflection.
 */
package com.melneren.easy.mybatis.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mapper接口，MyBatis扫描程序包时将带此注解的接口注册为Mapper<p>
 * 注解属性todo是描述该接口的作用
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Mapper
public @interface EasyMapper {

    String[] todo();
}
