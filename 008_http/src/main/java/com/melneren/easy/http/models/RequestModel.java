/*
 * Carries one outgoing request from parsing to sending. The parser fills urls and the method,
 * callers add URI variables and parameters, and the handler reads them to build the URI, body and
 * headers. The getters return the live uriVariables list and params map, so callers add to them in
 * place.
 */
package com.melneren.easy.http.models;

import com.melneren.easy.core.map.ObjectMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 请求模型：请求地址、地址变量、参数、请求头、请求方式、调用类与返回类型
 */
public class RequestModel {

	/**
	 * 基础地址(HttpClient)
	 */
	private String baseUrl;

	/**
	 * 映射地址(@RequestMapping等的value)
	 */
	private String[] urls;

	/**
	 * 地址中{...}变量的值，按顺序替换
	 */
	private List<Object> uriVariables = new ArrayList<>();

	/**
	 * 请求参数：GET/DELETE拼接在地址后，其余方式作为请求体
	 */
	private ObjectMap params = new ObjectMap();

	/**
	 * Null unless set, and passed as-is into the request entity.
	 */
	private HttpHeaders headers;

	private RequestMethod method;

	private HttpMethod httpMethod;

	/**
	 * 发起请求的类，日志记录在其名下
	 */
	private Class<?> cls;

	private Class<?> returnType;

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String[] getUrls() {
		return urls;
	}

	public void setUrls(String[] urls) {
		this.urls = urls;
	}

	public List<Object> getUriVariables() {
		return uriVariables;
	}

	/**
	 * Appends in call order, which is the order in which {...} placeholders are expanded. A null
	 * array is ignored.
	 */
	public void addUriVariables(Object... uriVariables) {
		if (uriVariables != null) {
			this.uriVariables.addAll(Arrays.asList(uriVariables));
		}
	}

	public ObjectMap getParams() {
		return params;
	}

	public void setParams(ObjectMap params) {
		this.params = params;
	}

	public HttpHeaders getHeaders() {
		return headers;
	}

	public void setHeaders(HttpHeaders headers) {
		this.headers = headers;
	}

	public RequestMethod getMethod() {
		return method;
	}

	/**
	 * 同时设置HttpMethod
	 */
	public void setMethod(RequestMethod method) {
		this.method = method;
		// The value is resolved by name, so the two method fields stay in step. A null method
		// throws NullPointerException here.
		this.httpMethod = HttpMethod.resolve(method.name());
	}

	public void setMethod(String method) {
		// valueOf needs the exact upper-case constant name, such as POST. Any other text throws
		// IllegalArgumentException.
		setMethod(RequestMethod.valueOf(method));
	}

	public HttpMethod getHttpMethod() {
		return httpMethod;
	}

	public Class<?> getCls() {
		return cls;
	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}

	public Class<?> getReturnType() {
		return returnType;
	}

	public void setReturnType(Class<?> returnType) {
		this.returnType = returnType;
	}
}
