package com.melneren.easy.core.model;

import com.melneren.easy.core.utils.JsonUtils;

import java.io.Serializable;

/**
 * Result envelope with a status code, message and optional payload; setters return this so
 * factories can chain them.
 */
public class ResultModel<T> implements Serializable {

	private static final long serialVersionUID = 1;

	/**
	 * Callers compare code against these; the int overloads of err, failure, ok and success store
	 * any code given, so a "success" result may carry a nonzero code.
	 */
	public final static int SUCCESS = 0, FAILURE = 1;

	private int code;

	private String message;

	private T data;

	public T getData() {
		return data;
	}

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
		// Serialization goes through the getters, so any new getter becomes a JSON field.
		return JsonUtils.toJson(this);
	}

	public static <T> ResultModel<T> err() {
		return new ResultModel<T>().setCode(FAILURE).setMessage("error");
	}

	public static <T> ResultModel<T> err(Throwable e) {
		// The message is taken from the throwable as is, so an exception without a message yields
		// a null message.
		return new ResultModel<T>().setCode(FAILURE).setMessage(e.getMessage());
	}

	public static <T> ResultModel<T> err(String message) {
		return new ResultModel<T>().setCode(FAILURE).setMessage(message);
	}

	/**
	 * Despite the name, the code is not forced to FAILURE.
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

	public static <T> ResultModel<T> ok(int code, String message) {
		return new ResultModel<T>().setCode(code).setMessage(message);
	}

	public static <T> ResultModel<T> success() {
		return new ResultModel<T>().setCode(SUCCESS).setMessage("success");
	}

	public static <T> ResultModel<T> success(T data) {
		// Data may be null; the code stays SUCCESS.
		return new ResultModel<T>().setCode(SUCCESS).setData(data).setMessage("success");
	}

	public static <T> ResultModel<T> success(int code, T data) {
		return new ResultModel<T>().setCode(code).setData(data).setMessage("success");
	}

	public static <T> ResultModel<T> success(int code, T data, String message) {
		return new ResultModel<T>().setCode(code).setData(data).setMessage(message);
	}

}
