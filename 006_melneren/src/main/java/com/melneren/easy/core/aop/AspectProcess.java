/*
 * Defines a contract for pluggable AspectJ around-advice: one hook checks a single parameter's
 * argument, and the other runs custom logic around an intercepted method of a given class.
 */
package com.melneren.easy.core.aop;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

import org.aspectj.lang.ProceedingJoinPoint;

public interface AspectProcess {

    /*自定义参数验证*/
    boolean doValidate(Parameter param, Object parameterObject);

    /*自定义切面逻辑*/
    Object doAround(ProceedingJoinPoint joinPoint, Class<?> clazz, Method method) throws Exception;

}
