/*
 * Around advice for methods annotated with EasyCache: it reads the annotation from the target
 * class's most specific method, builds a cache key from chosen parameter values, then serves the
 * result from the cache for QUERY or evicts the key and runs the method for SAVE. With no keys, no
 * parameters or an empty key, the method just runs.
 */
package com.melneren.easycache.aop;

import com.melneren.easycache.annotations.EasyCache;
import com.melneren.easycore.cache.CacheUtils;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easycore.tool.EasyList;
import com.melneren.easycore.tool.EasyMap;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.aop.support.AopUtils;
import org.springframework.util.ObjectUtils;

/**
 * 
 * 缓存注解增强类
 *
 */
@Aspect
public class EasyCacheAspect {

	/**
	 * 定义切点<br>
	 * 执行方法中的注解类型是 {@link com.melneren.easycache.annotations.EasyCache}
	 */
	@Pointcut("@annotation(com.melneren.easycache.annotations.EasyCache)")
	public void cache() {
	}

	/**
	 * 环绕增强<br>
	 * proceed执行链接点方法
	 */
	@Around("cache()")
	public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
		// A failure below is thrown on to the caller, not answered with this null.
		Object res = null;
		Signature signature = pjp.getSignature();
		MethodSignature methodSignature = (MethodSignature) signature;
		// 目标方法
		Method targetMethod = methodSignature.getMethod();
		// 被代理方法参数
		Object[] args = pjp.getArgs();
		try {
			// 获取目标类中实际执行的方法
			Method realMethod = AopUtils.getMostSpecificMethod(targetMethod, pjp.getTarget().getClass());
			// The annotation is read from the implementation method, so it must be present there.
			EasyCache easyCache = realMethod.getAnnotation(EasyCache.class);
			// 方法的参数
			Parameter[] parameters = realMethod.getParameters();
			String[] keys = easyCache.keys();
			// 未指定key或方法无参数直接执行方法
			if (ObjectUtils.isEmpty(keys) || ObjectUtils.isEmpty(parameters))
				return pjp.proceed();
			// 生成KEY
			String cacheKey = getCacheKey(args, keys, parameters);
			// An empty key means no parameter matched, so caching is skipped rather than sharing
			// one blank key.
			if (ObjectUtils.isEmpty(cacheKey)) // 缓存KEY无效
				return pjp.proceed();
			if (easyCache.value() == EasyCache.Operation.QUERY) {// 查询方法
				res = CacheUtils.get(cacheKey);
				// A null from the cache counts as a miss, so a method returning null runs again on
				// every call.
				if (res == null) { // 不存在缓存
					res = pjp.proceed();
					CacheUtils.add(cacheKey, res);
				}
			} else { // 写操作方法，先清除缓存再执行方法
				// The key is evicted before the method runs, so it stays cleared even if the
				// method throws.
				CacheUtils.del(cacheKey);
				res = pjp.proceed();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			throw e;
		}
		return res;
	}

	/**
	 * 根据方法参数、缓存的key，获取缓存的key
	 */
	private String getCacheKey(Object[] args, String[] keys, Parameter[] parameters) {
		EasyList list = EasyList.newList(keys);
		EasyBuffer buffer = EasyBuffer.newBuffer();
		EasyMap easyMap = null;
		Map<?, ?> map = null;
		String paramName = null;
		for (int i = 0; i < parameters.length; i++) {
			// Names match keys only when the class keeps parameter names at compile time;
			// otherwise they read arg0, arg1 and nothing matches.
			paramName = parameters[i].getName();
			// 参数包含在指定的KEY中
			if (list.have(paramName)) {
				// For example, keys {"id"} with id = 5 appends "id_5:".
				buffer.append(paramName, "_", args[i]).append(":");
			}
			// 参数类型为自定义的MAP
			else if (args[i] != null && EasyMap.class.isAssignableFrom(parameters[i].getType())) {
				// A map parameter not named in keys adds only its entry whose key equals the
				// parameter's own name.
				easyMap = (EasyMap) args[i];
				if (easyMap.haveKey(paramName)) {
					buffer.append(paramName, "_", easyMap.get(paramName)).append(":");
				}
			}
			// 参数为MAP类型
			else if (args[i] != null && Map.class.isAssignableFrom(parameters[i].getType())) {
				map = (Map<?, ?>) args[i];
				if (map.containsKey(paramName)) {
					buffer.append(paramName, "_", map.get(paramName)).append(":");
				}
			}
		}
		return buffer.clearEnd();
	}

}
