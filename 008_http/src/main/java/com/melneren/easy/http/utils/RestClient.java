/*
 * Static HTTP helpers built on one RestTemplate held in a static field. Spring fills that field
 * when it builds this component; if it doesn't, restTemplate() creates a default instance. Each
 * call picks a random ID and logs the URL, the parameters when present, and the result under that
 * ID. The header helpers build entities for post and exchange.
 */
package com.melneren.easy.http.utils;

import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.tool.RandomUtils;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Rest请求工具
 */
@Component
public class RestClient {

	/**
	 * Read by every static method through restTemplate(), never directly, so the lazy fallback
	 * applies.
	 */
	protected static RestTemplate restTemplate;

	@Autowired
	public RestClient(@Autowired(required = false) RestTemplate restTemplate) {
		// required = false lets this be null when the context has no RestTemplate bean;
		// restTemplate() then replaces it.
		RestClient.restTemplate = restTemplate;
	}

	public static <T> T post(String url, Class<T> cls, Map<String, List<String>> params) throws Exception {
		String id = RandomUtils.randomID();
		Logger.info("【{}】 POST 请求地址 ：{}", id, url);
		// A MultiValueMap is sent as form fields, so {a:[1,2]} goes out as a=1&a=2.
		MultiValueMap<String, String> postParameters = new LinkedMultiValueMap<String, String>(params);
		Logger.info("【{}】 POST 请求参数 ：{}", id, params);
		T body = restTemplate().postForObject(url, postParameters, cls);
		Logger.info("【{}】 POST 请求结果：{}", id, body);
		return body;
	}

	public static <T> T post(String url, Class<T> cls, HttpEntity<?> httpEntity) throws Exception {
		String id = RandomUtils.randomID();
		Logger.info("【{}】 POST 请求地址 ：{}", id, url);
		if (httpEntity != null) {
			Logger.info("【{}】 POST 请求参数 ：{}", id, httpEntity.getBody());
		}
		T body = restTemplate().postForObject(url, httpEntity, cls);
		Logger.info("【{}】 POST 请求结果：{}", id, body);
		return body;
	}

	public static <T> T get(String url, Class<T> cls, Object... uriVariables) throws Exception {
		String id = RandomUtils.randomID();
		Logger.info("【{}】 GET 请求地址 ：{}", id, url);
		// uriVariables fill the URL's {placeholders} in order; for example "/u/{id}" with 7
		// becomes "/u/7".
		T body = restTemplate().getForObject(url, cls, uriVariables);
		Logger.info("【{}】 GET 请求结果：{}", id, body);
		return body;
	}

	public static <T> T exchange(String url, HttpMethod method, HttpEntity<?> httpEntity, Class<T> cls)
			throws Exception {
		String id = RandomUtils.randomID();
		Logger.info("【{}】 {} 请求地址 ：{}", id, method, url);
		if (httpEntity != null) {
			Logger.info("【{}】 {} 请求参数 ：{}", id, method, httpEntity.getBody());
		}
		ResponseEntity<T> exchange = restTemplate().exchange(url, method, httpEntity, cls);
		// The null check runs before the body is read, so a missing response returns null instead
		// of failing.
		if (exchange != null) {
			T body = exchange.getBody();
			Logger.info("【{}】 {} 请求结果：{}", id, method, body);
			return body;
		}
		Logger.info("【{}】 {} 请求结果：{}", id, method, exchange);
		return null;
	}

	/**
	 * Creates the template once, then returns the same instance on later calls.
	 */
	public static RestTemplate restTemplate() {
		if (restTemplate == null) {
			restTemplate = new RestTemplate();
		}
		return restTemplate;
	}

	/**
	 * Wraps a body with only a Content-Type header, ready for post or exchange.
	 */
	public static <T> HttpEntity<T> getHttpHeader(T t, MediaType mediaType) {
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(mediaType);
		return new HttpEntity<>(t, headers);
	}

	public static <T> HttpEntity<T> getDefaultHttpHeader(T t) {
		HttpHeaders headers = new HttpHeaders();
		// Sets the content type to application/json with charset UTF-8.
		headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
		return new HttpEntity<>(t, headers);
	}
}
