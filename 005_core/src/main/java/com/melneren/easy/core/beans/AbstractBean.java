/*
 * Gives subclasses a logger named after their runtime class and a list of the container's beans
 * matching T.
 */
package com.melneren.easy.core.beans;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用于通过增加泛型继承自动注入T类型的bean数组
 */
public class AbstractBean<T> {
	protected Logger logger = LoggerFactory.getLogger(getClass());
	
	/**
	 * required=false leaves the list null when no bean matches, so getBeans can return null.
	 */
	@Autowired(required=false)
	private List<T> otherBeans;

	/**
	 * 返回同类型的子类列表
	 * @return
	 */
	public List<T> getBeans() {
		return otherBeans;
	}
}
