/*
 * Carries a response as a numeric code, a message and an optional payload, with chainable setters
 * and JSON text from toString. The static factories fill these fields: err and failure build the
 * same FAILURE results, ok and success build the same SUCCESS results, and only the success
 * variants that take data set the payload.
 */
package com.melneren.easycore.model;

import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.utils.ExceptionUtils;

import java.io.Serializable;

/**
 * 请求返回的结果
 */
public class ResultModel<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * SUCCESS is 0, which is also the int default, so a ResultModel built with new and left unset
	 * already reports SUCCESS, with a null message and null data.
	 */
	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;
	private T data;
	private int code;
	private String message;

	public T getData() {
		return this.data;
	}

	/**
	 * Each setter returns this, so a factory can set code, data and message in one chained
	 * expression.
	 */
	public ResultModel<T> setData(T data) {
		this.data = data;
		return this;
	}

	public int getCode() {
		return this.code;
	}

	public ResultModel<T> setCode(int code) {
		this.code = code;
		return this;
	}

	public String getMessage() {
		return this.message;
	}

	public ResultModel<T> setMessage(String message) {
		this.message = message;
		return this;
	}

	public String toString() {
		return JSON.toJSONString(this);
	}

	public static <T> ResultModel<T> err() {
		return new ResultModel<T>().setCode(FAILURE).setMessage("error");
	}

	public static <T> ResultModel<T> err(Throwable e) {
		// ExceptionUtils.getExceptionMsg turns the throwable into the message text.
		return new ResultModel<T>().setCode(FAILURE).setMessage(ExceptionUtils.getExceptionMsg(e));
	}

	public static <T> ResultModel<T> err(String message) {
		return new ResultModel<T>().setCode(FAILURE).setMessage(message);
	}

	/**
	 * The given code is stored as it is, without checking it against SUCCESS or FAILURE.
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
	 * The caller's code replaces SUCCESS, so ok(1, m) gives the same result as failure(1, m).
	 */
	public static <T> ResultModel<T> ok(int code, String message) {
		return new ResultModel<T>().setCode(code).setMessage(message);
	}

	public static <T> ResultModel<T> success() {
		return new ResultModel<T>().setCode(SUCCESS).setMessage("success");
	}

	public static <T> ResultModel<T> success(T data) {
		return new ResultModel<T>().setCode(SUCCESS).setData(data).setMessage("success");
	}

	public static <T> ResultModel<T> success(int code, T data) {
		return new ResultModel<T>().setCode(code).setData(data).setMessage("success");
	}

	public static <T> ResultModel<T> success(int code, T data, String message) {
		return new ResultModel<T>().setCode(code).setData(data).setMessage(message);
	}
}
