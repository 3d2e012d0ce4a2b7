package com.melneren.easyweb.generate.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface EasyGenerater {
    /**
     * Becomes the component's bean name, e.g. "easyGenerate".
     */
    @AliasFor(annotation = Component.class)
    String value() default "";

    /**
     * 该项代表程序启动时，控制是否自动生成代码。
     */
    boolean isGenerate();//是否启动式生成

    String[] todo();
}
