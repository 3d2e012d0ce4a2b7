package com.melneren.easycache.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * QUERY模式: 缓存key由方法参数 keys属性指定的参数组成，如方法无参数则直接执行方法<br>
 * eg:方法(param1,param2,param3),如果keys = {param1,param3},value=QUERY<br>
 * 缓存key = param1_[param1的值]:param3_[param3的值]<br>
 *
 * Target ElementType.METHOD: 目标方法标注<br>
 * Retention RetentionPolicy.RUNTIME: 运行时保留注解<br>
 * Documented: 标识生成帮助文档，表示注解作用方法的时候，会有注解文档信息<br>
 * Inherited: 标识注解是否可以被继承，表明一个注解所标注的类，它的子类默认地也是被此注解所标注<br>
 * 增强类:EasyCacheAspect<br>
 *
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface EasyCache {

	/**
	 * Only QUERY reads the cache; any value other than QUERY is handled as a write that deletes
	 * the key first.
	 */
	public static enum Operation {
		/**
		 * 查询<br>
		 * 处理流程:根据条件创建key->如果存在缓存：查缓存返回结果 ->不存在缓存则执行方法<br>
		 */
		QUERY,
		/**
		 * 保存<br>
		 * 处理流程:根据条件创建key->清除指定缓存  ->执行方法<br>
		 */
		SAVE
	};

	/**
	 * 参数:用于构建缓存Key，对应方法中的参数名
	 */
	String[] keys();

	/**
	 * 执行操作:QUERY查询 SAVE保存
	 */
	Operation value() default Operation.QUERY;
	
	/**
	 * Required with no default, so every use of the annotation must set it; this aspect never
	 * reads it.
	 */
	String todo();

}
