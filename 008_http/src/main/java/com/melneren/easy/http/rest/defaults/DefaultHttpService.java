/*
 * Sends a request through the RestTemplate shared by RestClient, using the HTTP method carried by
 * the RequestModel. It logs the URL, body and result against that model's class under one random
 * ID, so the log lines of one call can be matched.
 */
package com.melneren.easy.http.rest.defaults;

import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.tool.RandomUtils;
import com.melneren.easy.http.models.RequestModel;
import com.melneren.easy.http.rest.HttpService;
import com.melneren.easy.http.utils.RestClient;

import org.springframework.http.HttpEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMethod;

public class DefaultHttpService implements HttpService {

	@Override
	public <T> T excute(RequestModel http, String url, HttpEntity<?> httpEntity, Class<T> clz) throws Exception {
		RequestMethod method = http.getMethod();
		String id = RandomUtils.randomID();
		Logger.info(http.getCls(), "【{}】 {} 请求地址 ：{}", id, method, url);
		if (httpEntity != null) {
			Logger.info(http.getCls(), "【{}】 {} 请求参数 ：{}", id, method, httpEntity.getBody());
		}
		// restTemplate() builds a plain RestTemplate on first use if none was injected. Error
		// statuses raised by exchange are not caught here; they reach the caller.
		ResponseEntity<T> exchange = RestClient.restTemplate().exchange(url, http.getHttpMethod(), httpEntity, clz);
		if (exchange != null) {
			Logger.info(http.getCls(), "【{}】 {} 请求结果 ：{}", id, method, exchange.getBody());
			return exchange.getBody();
		}
		return null;
	}

}
