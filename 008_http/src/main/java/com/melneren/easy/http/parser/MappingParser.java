/*
 * Builds a RequestModel from mapping URLs and a method name, resolving ${...} placeholders against
 * the Spring Environment.
 */
package com.melneren.easy.http.parser;

import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.http.models.RequestModel;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;

/**
 * 请求映射解析：由映射地址与请求方式生成请求模型，地址中的${...}取自配置
 */
@SpringBean(todo = "请求映射解析")
public class MappingParser {

	@Autowired
	private Environment environment;

	public RequestModel parse(String[] urls, String httpMethod) {
		String[] resolved = new String[urls.length];
		for (int i = 0; i < urls.length; i++) {
			resolved[i] = environment.resolveRequiredPlaceholders(urls[i]);
		}
		RequestModel requestModel = new RequestModel();
		requestModel.setUrls(resolved);
		requestModel.setMethod(httpMethod);
		return requestModel;
	}
}
