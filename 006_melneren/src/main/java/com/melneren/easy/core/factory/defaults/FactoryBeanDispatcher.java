/*
 * Forwards a proxied method call to another FactoryBeanDefiner bean, the one named by the method's
 * Caller annotation; the FactoryBean annotation registers this class as the handler for Caller.
 */
package com.melneren.easy.core.factory.defaults;

import com.melneren.easy.core.factory.defaults.annotations.Caller;
import com.melneren.easy.core.factory.defaults.annotations.FactoryBean;
import com.melneren.easy.core.factory.interfaces.FactoryBeanDefiner;
import com.melneren.easy.core.map.ObjectMap;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.core.utils.SpringUtils;

import java.lang.reflect.Method;

@FactoryBean(annotationClass = Caller.class, todo = "factoryBean业务转发器")
public class FactoryBeanDispatcher implements FactoryBeanDefiner {

	@Override
	public Object excute(Class<?> proxyClass, Method method, ObjectMap params) {
		Caller caller = method.getAnnotation(Caller.class);
		if (caller != null && Ops.isNotEmpty(caller.value())) {
			FactoryBeanDefiner definer = SpringUtils.getBean(caller.value());
			if (definer != null)
				return definer.excute(proxyClass, method, params);
		}
		// Returns null when the method has no Caller, its value is empty, or the bean lookup gives
		// null.
		return null;
	}

}
