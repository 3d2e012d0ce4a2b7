package com.melneren.easycore.factory.defaults;

import com.melneren.easycore.factory.defaults.annotations.Caller;
import com.melneren.easycore.factory.defaults.annotations.FactoryBean;
import com.melneren.easycore.factory.interfaces.FactoryBeanDefiner;
import com.melneren.easycore.map.ObjectMap;
import com.melneren.easycore.tool.Ops;
import com.melneren.easycore.utils.SpringUtils;

import java.lang.reflect.Method;

@FactoryBean(annotationClass = Caller.class, todo = "factoryBean业务转发器")
public class FactoryBeanDispatcher implements FactoryBeanDefiner {

	@Override
	public Object excute(Class<?> proxyClass, Method method, ObjectMap params) {
		Caller caller = method.getAnnotation(Caller.class);
		if (caller != null && Ops.isNotEmpty(caller.value())) {
			FactoryBeanDefiner definer = (FactoryBeanDefiner) SpringUtils.getBean(caller.value());
			if (definer != null)
				return definer.excute(proxyClass, method, params);
		}
		return null;
	}

}
