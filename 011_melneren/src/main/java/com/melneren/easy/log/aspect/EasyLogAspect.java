package com.melneren.easy.log.aspect;

import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.core.tool.RandomUtils;
import com.melneren.easy.log.annotations.EasyLog;
import com.melneren.easy.log.aspect.abstracts.AbstractLogAspect;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.aop.support.AopUtils;

/**
 * 请求日志切面<p>
 * 拦截标注@EasyLog的方法或类，记录请求ID、参数、结果与耗时，并校验参数
 */
@Aspect
@SpringBean(todo = "请求日志切面")
public class EasyLogAspect extends AbstractLogAspect {

    @Pointcut("@annotation(com.melneren.easy.log.annotations.EasyLog) || @within(com.melneren.easy.log.annotations.EasyLog)")
    public void easyLog() {
    }

    @Around("easyLog()")
    public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
        Method method = ((MethodSignature) pjp.getSignature()).getMethod();
        this.realClass = pjp.getTarget().getClass();
        // Maps the signature's method to the target class's implementation, so annotations placed
        // on that implementation are found.
        this.realMethod = AopUtils.getMostSpecificMethod(method, realClass);
        this.requestId = RandomUtils.randomUUID();
        this.startTime = System.currentTimeMillis();
        // 方法上的注解优先，其次取类上的注解
        EasyLog easyLog = realMethod.getAnnotation(EasyLog.class);
        if (easyLog == null) {
            easyLog = realClass.getAnnotation(EasyLog.class);
        }
        return doAround(pjp, easyLog.value(), easyLog.todo());
    }
}
