/*
 * Turns exceptions thrown by @SpringController controllers into a ResultModel response, after
 * logging them; other controllers keep Spring's default handling.
 */
package com.melneren.easy.web.web.advice;

import com.melneren.easy.core.model.ResultModel;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.swagger.annotations.SpringController;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 接口异常处理<p>
 * @SpringController接口抛出的异常记入日志，并以ResultModel.err(异常)作为响应(code为1，message为异常类名与信息)
 */
@RestControllerAdvice(annotations = SpringController.class)
public class WebExceptionAdvice {

    @ExceptionHandler(Exception.class)
    public ResultModel<Object> onErr(Exception e) {
        // Logged here because the response built next carries only the exception's class and
        // message.
        LogUtils.err(WebExceptionAdvice.class, e);
        // Returning a body from an @ExceptionHandler without @ResponseStatus answers with HTTP
        // 200, so clients read the error from the ResultModel.
        return ResultModel.err(e);
    }
}
