/*
 * Holds one shared HttpHeaders instance whose Content-Type is set once to JSON with UTF-8, when
 * the class is loaded.
 */
package com.melneren.easy.http.headers;

import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

/**
 * 常用请求头
 */
public class Headers {

	/**
	 * JSON(UTF-8)请求头
	 */
	public static final HttpHeaders APPLICATION_JSON_UTF8_HEADERS = new HttpHeaders();

	static {
		APPLICATION_JSON_UTF8_HEADERS.setContentType(MediaType.APPLICATION_JSON_UTF8);
	}
}
