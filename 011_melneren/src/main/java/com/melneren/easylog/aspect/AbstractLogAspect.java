package com.melneren.easylog.aspect;

import com.melneren.easy.core.tool.Console;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.reflect.MethodUtils;
import com.melneren.easy.core.tool.StringFormat;
import com.melneren.easy.core.utils.DateUtils;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easylog.process.AspectProcess;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base for logging aspects: wraps a join point with start and end banners and lets an optional
 * AspectProcess replace the call's result.
 */
public class AbstractLogAspect {

    /**
     * Optional bean; when absent, every call simply proceeds.
     */
    @Autowired(required = false)
    protected AspectProcess logProcess;

    protected Object doPrint(ProceedingJoinPoint pjp, Class<?> realClass, Method realMethod, String[] todos) throws Throwable {
        Object[] args = pjp.getArgs();
        if(ObjectUtils.isEmpty(todos)) todos = new String[]{realClass.getName(), realMethod.getName()};
        String description = StringFormat.format(todos);
        Console.log(realClass, EasyBuffer.newBuffer("\n")
                .append("=========================请求开始处理=========================", "\n")
                .append("开始时间 =>  ", DateUtils.getNowMs(), "\n")
                .append("请求描述 =>  ", description, "\n")
                .append("请求方法 =>  ", realClass.getName(), ".", realMethod.getName(), "\n")
                .append("请求参数 =>  ", MethodUtils.getParamsMap(realMethod, args), "\n")
                .append("请求执行 =>  ", "\n"));
        // If the call throws, the end banner is never logged and the exception propagates to the
        // caller.
        Object res = doProcess(pjp, realClass, realMethod);
        Console.log(realClass, EasyBuffer.newBuffer("\n")
                .append("请求结果 =>  ", res, "\n")
                .append("结束时间 =>  ", DateUtils.getNowMs(), "\n")
                .append("=========================请求结束处理========================="));
        return res;
    }

    protected Object doProcess(ProceedingJoinPoint pjp, Class<?> realClass, Method realMethod) throws Throwable {
        // a non-empty result from the custom process is used instead of proceeding
        if(logProcess != null){
            Object res = logProcess.doAround(pjp, realClass, realMethod);
            // Only a non-empty result counts, so an AspectProcess that wants the real call to run
            // returns null or an empty value.
            if(ObjectUtils.isNotEmpty(res)) return res;
        }
        return pjp.proceed();
    }
}
