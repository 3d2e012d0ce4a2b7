/*
 * Serializable response envelope holding an int code, a message and a typed payload. Static
 * factories build instances by chaining the fluent setters. err and failure default to FAILURE
 * with message "error", while ok and success default to SUCCESS with "success". Overloads let
 * callers override the code, message or data. toString renders the envelope as fastjson JSON.
 */
package com.melneren.easy.core.model;

import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.utils.ExceptionUtils;

import java.io.Serializable;

/**
 * 返回用结果集类
 */
public class ResultModel<T> implements Serializable {
    /**
     * 实现可序列化
     */
    private static final long serialVersionUID = 1L;
    /**
     * 表示请求的正确
     */
    public static final int SUCCESS = 0;
    /**
     * 表示请求的错误
     */
    public static final int FAILURE = 1;
    /**
     * 代码
     */
    private int code;
    /**
     * 消息体
     */
    private String message;
    /**
     * 数据
     */
    private T data;

    public T getData() {
        return data;
    }

    /**
     * Each setter returns this, so factories and callers can chain calls on one instance.
     */
    public ResultModel<T> setData(T data) {
        this.data = data;
        return this;
    }

    public int getCode() {
        return code;
    }

    public ResultModel<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ResultModel<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * err() and failure() build the same result, and so do their String and int-plus-String forms.
     */
    public static <T> ResultModel<T> err() {
        return new ResultModel<T>().setCode(FAILURE).setMessage("error");
    }

    /**
     * Code is FAILURE and the message is whatever ExceptionUtils.getExceptionMsg derives from the
     * throwable.
     */
    public static <T> ResultModel<T> err(Throwable e) {
        return new ResultModel<T>().setCode(FAILURE).setMessage(ExceptionUtils.getExceptionMsg(e));
    }

    public static <T> ResultModel<T> err(String message) {
        return new ResultModel<T>().setCode(FAILURE).setMessage(message);
    }

    /**
     * The code is not checked against SUCCESS or FAILURE; any int is stored.
     */
    public static <T> ResultModel<T> err(int code, String message) {
        return new ResultModel<T>().setCode(code).setMessage(message);
    }

    public static <T> ResultModel<T> failure() {
        return new ResultModel<T>().setCode(FAILURE).setMessage("error");
    }

    public static <T> ResultModel<T> failure(String message) {
        return new ResultModel<T>().setCode(FAILURE).setMessage(message);
    }

    public static <T> ResultModel<T> failure(int code, String message) {
        return new ResultModel<T>().setCode(code).setMessage(message);
    }

    public static <T> ResultModel<T> ok() {
        return new ResultModel<T>().setCode(SUCCESS).setMessage("success");
    }

    public static <T> ResultModel<T> ok(String message) {
        return new ResultModel<T>().setCode(SUCCESS).setMessage(message);
    }

    /**
     * An explicit code replaces SUCCESS, so ok(FAILURE, msg) yields code 1.
     */
    public static <T> ResultModel<T> ok(int code, String message) {
        return new ResultModel<T>().setCode(code).setMessage(message);
    }

    public static <T> ResultModel<T> success() {
        return new ResultModel<T>().setCode(SUCCESS).setMessage("success");
    }

    /**
     * data is set only by the success overloads that take it; every other factory leaves it null.
     */
    public static <T> ResultModel<T> success(T data) {
        return new ResultModel<T>().setCode(SUCCESS).setData(data).setMessage("success");
    }

    /**
     * The message is "success" whatever code is passed.
     */
    public static <T> ResultModel<T> success(int code, T data) {
        return new ResultModel<T>().setCode(code).setData(data).setMessage("success");
    }

    public static <T> ResultModel<T> success(int code, T data, String message) {
        return new ResultModel<T>().setCode(code).setData(data).setMessage(message);
    }

}
