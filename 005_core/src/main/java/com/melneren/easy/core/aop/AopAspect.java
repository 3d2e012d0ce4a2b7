/*
 * Base for aspects that keep the current call's class, method, request ID and start time in fields
 * set by the subclass, and validate a method's arguments one parameter at a time through a
 * subclass hook.
 */
package com.melneren.easy.core.aop;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

/**
 * 切面基类<p>
 * 保存当前调用的真实类、真实方法、请求ID与开始时间(由具体切面在调用前设置)，
 * 并按参数逐个校验
 */
public abstract class AopAspect {

    /**
     * 当前调用的目标类
     */
    protected Class<?> realClass;
    /**
     * 当前调用的目标方法
     */
    protected Method realMethod;
    /**
     * 当前调用的请求ID
     */
    protected String requestId;
    /**
     * 当前调用的开始时间(毫秒)
     */
    protected long startTime;

    /**
     * 校验方法的全部参数，有一个不通过则返回false
     */
    protected boolean doValidate(Method method, Object[] args) {
        // Parameters and args are paired by index; the loop stops at the first failing parameter,
        // and a method without parameters passes.
        Parameter[] parameters = method.getParameters();
        for (int i = 0; i < parameters.length; i++) {
            if (!doValidate(parameters[i], args[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验单个参数
     */
    protected abstract boolean doValidate(Parameter parameter, Object arg);
}
