/*
 * Base logging aspect: doAround decides for each call whether to skip, validate or log the
 * intercepted method, and doPrint wraps pjp.proceed() with a start and an end log block. It relies
 * on the inherited realClass, realMethod, requestId and startTime describing the current call. The
 * easy.log.show-log property turns printing on, and easy.log.exclude-urls lists URLs that bypass
 * all checks.
 */
package com.melneren.easy.log.aspect.abstracts;

import com.melneren.easy.core.aop.AopAspect;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.exception.BusinessException;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.tool.StringFormat;
import com.melneren.easy.core.utils.DateUtils;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.core.reflect.MethodUtils;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easy.core.utils.StringUtils;
import com.melneren.easy.log.annotations.EasyLog;

import java.lang.reflect.Parameter;
import java.util.List;
import java.util.Objects;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.aspectj.lang.ProceedingJoinPoint;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.lang.NonNull;

public abstract class AbstractLogAspect extends AopAspect {

    /**
     * Defaults to false when the property is unset, so doAround then proceeds without printing.
     */
    @Value("${easy.log.show-log:false}")
    protected boolean isShowLog;

    //日志记录排除路径
    @Value("${easy.log.exclude-urls:}")
    protected List<String> excludeUrls;

    protected Object doAround(ProceedingJoinPoint pjp, String url, String ... todos) throws Throwable {
        // Only the class annotation is checked; because of @Inherited, a superclass's EasyLog can
        // also switch logging off.
        EasyLog easyLog = this.realClass.getAnnotation(EasyLog.class);
        if (Objects.nonNull(easyLog) && !easyLog.isLog()) {
            return pjp.proceed();
        }
        if (excludeUrls.contains(url)) {
            return pjp.proceed();
        }
        // Failed validation is logged and thrown before the target runs, so the target never
        // executes.
        if (!this.doValidate(realMethod, pjp.getArgs())) {
            Logger.err(this.realClass, realMethod.getName()+"@参数校验不通过!");
            throw BusinessException.newException("参数校验不通过");
        }
        // An empty url falls back to the method name, e.g. an empty url for save() prints save as
        // the path.
        return this.isShowLog ? doPrint(pjp, StringUtils.defaultOfEmpty(url, realMethod.getName()), todos) : pjp.proceed();
    }

    protected Object doPrint(ProceedingJoinPoint pjp, String url, String[] todos) throws Throwable {
        Object[] args = pjp.getArgs();
        if (ObjectUtils.isEmpty(todos)) {
            todos = new String[]{this.realClass.getName(), this.realMethod.getName()};
        }
        String description = StringUtils.defaultOfEmpty(StringFormat.format(todos), realMethod.getName());
        Logger.info(this.realClass, EasyBuffer.newBuffer("【", this.requestId, "】")
                .append("\n=========================请求开始处理=========================", "\n")
                .append("开始时间 =>  ", DateUtils.getNowMs(), "\n")
                .append("请求描述 =>  ", description, "\n")
                .append("请求路径 =>  ", url, "\n")
                .append("请求方法 =>  ", realClass.getName(), ".", realMethod.getName(), "\n")
                .append("请求参数 =>  ", MethodUtils.getParamsMap(realMethod, args), "\n")
                .append("请求执行 =>  ", "\n").toString());
        // If proceed throws, the exception propagates and the end block is never logged.
        Object res = pjp.proceed();
        Logger.info(this.realClass, EasyBuffer.newBuffer("【", this.requestId, "】")
                .append("\n请求结果 =>  ", Ops.toJson(res), "\n")
                .append("结束时间 =>  ", DateUtils.getNowMs(), "\n")
                .append("消耗时间 =>  ", (System.currentTimeMillis() - startTime) + "ms", "\n")
                .append("=========================请求结束处理=========================\n").toString());
        return res;
    }

    protected boolean doValidate(Parameter parameter, Object arg) {
        return !(parameter.isAnnotationPresent(NonNull.class) || parameter.isAnnotationPresent(NotNull.class) || parameter.isAnnotationPresent(NotEmpty.class) || parameter.isAnnotationPresent(NotBlank.class))
                || ObjectUtils.isNotEmpty(arg);
    }

}
