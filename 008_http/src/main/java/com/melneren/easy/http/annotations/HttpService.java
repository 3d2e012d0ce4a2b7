package com.melneren.easy.http.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明式HTTP服务<p>
 * 标注的接口注册为代理Bean，其@RequestMapping/@GetMapping/@PostMapping方法的调用由MappingDispatcher转为HTTP请求<p>
 * 注解属性todo是描述该接口的作用
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpService {

	/**
	 * This is required with no default: every annotated interface must state its purpose.
	 */
	String todo();
}
