package com.melneren.easyweb.aop;

import com.melneren.easycore.tool.EasyList;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.core.reflect.MethodUtils;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easylog.aspect.AbstractLogAspect;
import com.melneren.easyweb.annotations.EasyJob;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 自定义语句快速参数校验
 */
@Aspect
public class JobAspect extends AbstractLogAspect {

    /**
     * 是否输出todo语句
     */
    public static boolean isPrint = true;

    /**
     * 切面
     */
    @Pointcut("@annotation(com.melneren.easyweb.annotations.EasyJob)")
    public void jobAspect() { }

    /**
     * 环绕通知:校验参数后执行目标方法
     */
    @Around("jobAspect()")
    public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
        Object res = null;
        Signature signature = pjp.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        Method targetMethod = methodSignature.getMethod();
        //目标真实类和方法
        Class<?> realClass = pjp.getTarget().getClass();
        // The annotation and method name come from the method MethodUtils resolves on the target's
        // runtime class, not from the signature's method.
        Method realMethod = MethodUtils.getRealMethod(realClass,targetMethod);
        EasyJob easyJob = realMethod.getAnnotation(EasyJob.class);
        //校验
        if(doValidate(pjp,realMethod,easyJob)){
            // isPrint is static, so changing it affects every EasyJob call at once.
            if(isPrint){
                //输出语句
                String[] todos = easyJob.todo();
                res = doPrint(pjp,realClass,realMethod,todos);
            }else{
                //不输出语句,直接处理
                res = doProcess(pjp,realClass,realMethod);
            }
        }else{
            LogUtils.err(this,realMethod.getName() + " -> 参数校验不通过!");
        }
        return res;
    }

    /**
     * 参数校验,判断是否为必填
     * @return true 正常 false校验不通过(有空值)
     */
    private boolean doValidate(ProceedingJoinPoint pjp,Method method,EasyJob easyJob){
        EasyList params = EasyList.newList(easyJob.params());
        Parameter[] paramters = method.getParameters();
        Object[] args = pjp.getArgs();
        // The default params {""} has size 1 with an empty entry, meaning no names were given. For
        // example, params={"id"} takes the first branch and checks only the argument named id.
        if((params.size() > 1 || !"".equals(params.get(0)))
                && easyJob.value() != EasyJob.Scope.NONE){
            for(int i=0;i<paramters.length;i++){
                //从指定参数去校验值
                if(params.have(paramters[i].getName())){
                    if(ObjectUtils.isEmpty(args[i])) return false;
                }
            }
        }else{
            // With no names given, only ALL checks every argument; SCOPE and NONE fall through to
            // true.
            if(easyJob.value() == EasyJob.Scope.ALL){
                //使用全参校验值，全部参数都不为空,有空值则校验不通过
                return ObjectUtils.isNotEmpty(args);
            }
        }
        return true;
    }
}
