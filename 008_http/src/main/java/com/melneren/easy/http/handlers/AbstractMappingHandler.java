/*
 * Base for the handler that turns a RequestModel into a response. The static call looks up the
 * container bean of this type and passes the model to its doHandle.
 */
package com.melneren.easy.http.handlers;

import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easy.http.models.RequestModel;

/**
 * 请求映射处理器
 */
public abstract class AbstractMappingHandler {

	public abstract Object doHandle(RequestModel requestModel) throws Exception;

	/**
	 * 交由容器中的请求映射处理器处理
	 */
	public static Object call(RequestModel requestModel) throws Exception {
		return SpringUtils.getBeanByType(AbstractMappingHandler.class).doHandle(requestModel);
	}
}
