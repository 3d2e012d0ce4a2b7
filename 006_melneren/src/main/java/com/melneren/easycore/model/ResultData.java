/*
 * Wraps a response as a status code, a message and an optional payload, built through chained
 * static factories and printed as JSON. The err and failure families set FAILURE (1) unless a code
 * is passed, ok and success set SUCCESS (0) in the same way, and only the success family fills
 * data.
 */
package com.melneren.easycore.model;

import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.utils.ExceptionUtils;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Getter
@Setter
@Accessors(chain = true)
public class ResultData<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    /**
     * Not limited to SUCCESS or FAILURE: the factories that take an int code store any value they
     * are given.
     */
    private int code;
    private String message;
    private T data;

    @Override
    public String toString() {
        // fastjson reads the Lombok getters, so ok() prints {"code":0,"message":"success"},
        // because fastjson leaves out the null data field by default.
        return JSON.toJSONString(this);
    }


    // ========== err ==========

    public static <T> ResultData<T> err() {
        // Gives the same code and message as failure(); the chain works because @Accessors(chain =
        // true) makes each setter return this.
        return new ResultData<T>().setCode(FAILURE).setMessage("error");
    }

    public static <T> ResultData<T> err(Throwable e) {
        // The message is whatever ExceptionUtils.getExceptionMsg builds from e.
        return new ResultData<T>().setCode(FAILURE).setMessage(ExceptionUtils.getExceptionMsg(e));
    }

    public static <T> ResultData<T> err(String message) {
        return new ResultData<T>().setCode(FAILURE).setMessage(message);
    }

    public static <T> ResultData<T> err(int code, String message) {
        return new ResultData<T>().setCode(code).setMessage(message);
    }
    // ========== failure ==========

    public static <T> ResultData<T> failure() {
        return new ResultData<T>().setCode(FAILURE).setMessage("error");
    }

    public static <T> ResultData<T> failure(String message) {
        return new ResultData<T>().setCode(FAILURE).setMessage(message);
    }

    public static <T> ResultData<T> failure(int code, String message) {
        return new ResultData<T>().setCode(code).setMessage(message);
    }
    // ========== ok ==========

    public static <T> ResultData<T> ok() {
        return new ResultData<T>().setCode(SUCCESS).setMessage("success");
    }

    public static <T> ResultData<T> ok(String message) {
        return new ResultData<T>().setCode(SUCCESS).setMessage(message);
    }

    public static <T> ResultData<T> ok(int code, String message) {
        return new ResultData<T>().setCode(code).setMessage(message);
    }
    // ========== success ==========

    public static <T> ResultData<T> success() {
        return new ResultData<T>().setCode(SUCCESS).setMessage("success");
    }

    public static <T> ResultData<T> success(T data) {
        return new ResultData<T>().setCode(SUCCESS).setData(data).setMessage("success");
    }

    public static <T> ResultData<T> success(int code, T data) {
        // The message stays "success" whatever code is passed, so success(1, x) gives code 1 with
        // the message "success".
        return new ResultData<T>().setCode(code).setData(data).setMessage("success");
    }

    public static <T> ResultData<T> success(int code, T data, String message) {
        return new ResultData<T>().setCode(code).setData(data).setMessage(message);
    }

}
