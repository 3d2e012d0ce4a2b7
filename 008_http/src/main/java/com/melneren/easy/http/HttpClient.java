/*
 * Builds an HTTP request step by step and runs it through DefaultMappingHandler.handleMapping,
 * which returns the mapped response. The static url() is the only way to get an instance.
 * uriVariables, headers, param and params fill the instance's RequestModel. The excute methods and
 * their get, post, put and delete shortcuts then set the method and return type on that model
 * before handing it over. The model stays with the instance, so values set before one call are
 * still there for the next.
 */
package com.melneren.easy.http;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.melneren.easy.core.thread.ThreadUtils;
import com.melneren.easy.http.handlers.DefaultMappingHandler;
import com.melneren.easy.http.headers.Headers;
import com.melneren.easy.http.models.RequestModel;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpHeaders;
import org.springframework.web.bind.annotation.RequestMethod;

public class HttpClient {
	private RequestModel model;

	private HttpClient(String baseUrl, Object[] uriVariables) throws Exception {
		model = new RequestModel();
		model.setBaseUrl(baseUrl);
		model.addUriVariables(uriVariables);
		// Loads the class named by ThreadUtils.getCurrentClassName and keeps it on the model. If
		// that name cannot be resolved, Class.forName throws and url() fails.
		model.setCls(Class.forName(ThreadUtils.getCurrentClassName()));
	}

	public HttpClient uriVariables(Object... uriVariables) throws Exception {
		model.addUriVariables(uriVariables);
		return this;
	}

	public HttpClient headers(HttpHeaders headers) {
		model.setHeaders(headers);
		return this;
	}

	/**
	 * The value goes into the model's shared params, so every later execution on this instance
	 * sends it too.
	 */
	public HttpClient param(String key, Object value) throws Exception {
		model.getParams().put(key, value);
		return this;
	}

	public HttpClient params(Map<String, Object> params) throws Exception {
		if (params != null) {
			model.getParams().putAll(params);
		}
		return this;
	}

	public String excute(RequestMethod requestMethod) throws Exception {
		return excute(requestMethod, String.class);
	}

	public <T> T excute(RequestMethod requestMethod, Class<T> cls) throws Exception {
		model.setMethod(requestMethod);
		model.setReturnType(cls);
		return DefaultMappingHandler.handleMapping(model, cls);
	}
	
	public <T>T excute(RequestMethod requestMethod,TypeReference<T> typeReference) throws Exception{
		 model.setMethod(requestMethod);
		 // Here the model's return type stays String, while the target type reaches the handler
		 // only through typeReference.
		 model.setReturnType(String.class);
		return DefaultMappingHandler.handleMapping(model, typeReference);
	}
	
	public <K,V>Map<K, V> excuteAndReturnMap(RequestMethod requestMethod) throws Exception{
		// The anonymous subclass captures Map<K, V> as its generic supertype, but K and V remain
		// type variables rather than concrete classes.
		return excute(requestMethod,new TypeReference<Map<K, V>>() {});
	}
	
	public <T>List<T> excuteAndReturnList(RequestMethod requestMethod, Class<T> cls) throws Exception{
		// T is erased at run time, so the element type is built from the given class.
		JavaType type = TypeFactory.defaultInstance().constructCollectionType(List.class, cls);
		return excute(requestMethod,new TypeReference<List<T>>() {
			@Override
			public Type getType() {
				return type;
			}
		});
	}

	public <T> T post(Class<T> cls) throws Exception {
		return excute(RequestMethod.POST, cls);
	}

	public String post() throws Exception {
		return post(String.class);
	}

	public <T> T postForJson(Class<T> cls) throws Exception {
		// Calls setHeaders after any headers() call, so the JSON headers are the ones on the model
		// when post runs.
		model.setHeaders(Headers.APPLICATION_JSON_UTF8_HEADERS);
		return post(cls);
	}

	public String postForJson() throws Exception {
		return postForJson(String.class);
	}

	public <T> T get(Class<T> cls) throws Exception {
		return excute(RequestMethod.GET, cls);
	}

	public String get() throws Exception {
		return get(String.class);
	}

	public <T> T put(Class<T> cls) throws Exception {
		return excute(RequestMethod.PUT, cls);
	}

	public String put() throws Exception {
		return put(String.class);
	}

	public <T> T delete(Class<T> cls) throws Exception {
		return excute(RequestMethod.DELETE, cls);
	}

	public String delete() throws Exception {
		return delete(String.class);
	}

	public static HttpClient url(String baseUrl, Object... uriVariables) throws Exception {
		return new HttpClient(baseUrl, uriVariables);
	}
}
