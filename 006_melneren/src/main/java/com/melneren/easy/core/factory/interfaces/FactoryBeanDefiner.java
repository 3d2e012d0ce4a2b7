/*
 * Contract for beans that produce results for proxied method calls. Extending
 * BeanDefinitionRegistryPostProcessor makes Spring call each implementing bean early in context
 * startup, and the default hook then registers the instance with FactoryBeanConfigurer.
 */
package com.melneren.easy.core.factory.interfaces;

import com.melneren.easy.core.factory.FactoryBeanConfigurer;
import com.melneren.easy.core.map.ObjectMap;

import java.lang.reflect.Method;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;

public interface FactoryBeanDefiner extends BeanDefinitionRegistryPostProcessor {

	Object excute(Class<?> proxyClass, Method method, ObjectMap params);

	/**
	 * A no-op default, so implementers only have to supply excute.
	 */
	@Override
	default void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {

	}

	@Override
	default void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) throws BeansException {
		// Runs during bean definition registration, before ordinary beans are created.
		FactoryBeanConfigurer.addFactoryBeanHandler(this);
	}

}
