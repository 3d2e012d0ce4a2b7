package com.melneren.easylog.process;

import com.melneren.easycore.model.ResultModel;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import javax.servlet.ServletResponse;

import org.aspectj.lang.ProceedingJoinPoint;

public interface AspectProcess {

    /**
     * aop实现
     *
     * @param pjp          proceed
     * @param targetClass  targetClass
     * @param executingMtd 当前执行的方法
     * @return               Object
     * @throws Exception     err
     */
    Object doAround(ProceedingJoinPoint pjp, Class<?> targetClass, Method executingMtd) throws Exception;

    /**
     * 请求异常时调用
     * @param res res
     * @param e err
     * @throws IOException err
     */
    default void onErr(ServletResponse res, Throwable e) throws IOException {
        // Writes the error result straight to the response body; the caller decides status and
        // content type.
        res.getWriter().print(ResultModel.err(e));
    }


    /**
     * 添加过滤路径
     * @param list list
     * @return list
     */
    default List<String> addUrl(List<String> list){
        // Appends to the caller's list in place and returns that same list, so callers may chain
        // or ignore the result.
        list.add("demo");
        return list;
    }

}
