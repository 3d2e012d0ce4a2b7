/*
 * Generic contract for handlers that process one input of type T; call looks up a handler bean by
 * name and passes it the data.
 */
package com.melneren.easycore.handler;

import com.melneren.easy.core.utils.SpringUtils;

import java.lang.reflect.ParameterizedType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface IHandler<T> {

	public static Logger logger = LoggerFactory.getLogger(IHandler.class);

	Object doHandle(T data) throws Exception;

	static <T> Object call(String beanName, T data) throws Exception {
		IHandler<T> handler = SpringUtils.getBean(beanName);
		return handler.doHandle(data);
	}

	@SuppressWarnings("unchecked")
	default Class<T> getTClass() {
		// Reads T from the first interface the concrete class declares directly, for example
		// String for a class declared as implementing IHandler<String>.
		return (Class<T>) ((ParameterizedType) this.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
	}
}
