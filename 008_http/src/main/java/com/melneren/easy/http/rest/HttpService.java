/*
 * Declares one call that sends an HTTP request and returns the response body as a given type.
 */
package com.melneren.easy.http.rest;

import com.melneren.easy.http.models.RequestModel;

import org.springframework.http.HttpEntity;

public interface HttpService {

	public <T> T excute(RequestModel http, String url, HttpEntity<?> httpEntity, Class<T> clz) throws Exception;

}
