/*
 * Marks a class as a code generator and, through the Component meta-annotation, registers it as a
 * Spring bean; runtime retention lets GeneratorManager read isGenerate by reflection.
 */
package com.melneren.easy.web.generate.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.stereotype.Component;

/**
 * 代码生成器
 */
@Documented
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface EasyGenerater {
	// Becomes the Spring bean name.
	@AliasFor(annotation = Component.class, attribute = "value")
	String value() default "";
	
	/**是否生成代码*/
	boolean isGenerate();
	
	/**生成的业务线*/
	String[] todo();
}
