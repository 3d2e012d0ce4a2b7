/*
 * Sends a RequestModel as an HTTP request. excute builds the URI from the template and the model's
 * values, then puts the parameters in the query for GET and DELETE or in the body for any other
 * method. It passes that URI and an HttpEntity carrying the model's headers to the HttpService
 * bean. The static variants send to the base URL instead of a mapping URL.
 */
package com.melneren.easy.http.handlers;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easy.http.models.RequestModel;
import com.melneren.easy.http.rest.HttpService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * 默认请求映射处理：地址变量替换，GET/DELETE的参数拼接在地址后（地址已编码），其余方式的参数作为请求体，由HttpService发出请求
 */
@SpringBean(todo = "默认请求映射处理")
public class DefaultMappingHandler extends AbstractHttpMappingHandler {

	private static final ObjectMapper objectMapper = new ObjectMapper();

	@Override
	public Object handleMapping(String url, RequestModel requestModel) {
		try {
			// Checked failures are rethrown as IllegalStateException with the same message, so
			// callers of the mapping only see an unchecked exception.
			return excute(requestModel, url, requestModel.getReturnType());
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * 请求基础地址，结果转为cls
	 */
	public static <T> T handleMapping(RequestModel requestModel, Class<T> cls) throws Exception {
		return excute(requestModel, requestModel.getBaseUrl(), cls);
	}

	/**
	 * 请求基础地址，结果(JSON)按typeReference转换
	 */
	public static <T> T handleMapping(RequestModel requestModel, TypeReference<T> typeReference) throws Exception {
		String body = handleMapping(requestModel, String.class);
		return body == null ? null : objectMapper.readValue(body, typeReference);
	}

	private static <T> T excute(RequestModel requestModel, String url, Class<T> cls) throws Exception {
		HttpMethod method = requestModel.getHttpMethod();
		UriComponentsBuilder builder = UriComponentsBuilder.fromUriString(url);
		Object body = null;
		// Works on a copy of the model's URI variables so that appending the query values below
		// does not grow the list stored in the model on each call.
		List<Object> variables = new ArrayList<>(requestModel.getUriVariables());
		if (method == HttpMethod.GET || method == HttpMethod.DELETE) {
			// 参数值作为地址变量展开，按变量严格编码（&、=、+等原样送达）
			requestModel.getParams().forEach((key, value) -> {
				builder.queryParam(key, "{" + key + "}");
				variables.add(value);
			});
		} else {
			body = requestModel.getParams();
		}
		String uri = builder.encode().buildAndExpand(variables.toArray()).toUriString();
		HttpService httpService = SpringUtils.getBeanByType(HttpService.class);
		return httpService.excute(requestModel, uri, new HttpEntity<>(body, requestModel.getHeaders()), cls);
	}
}
