package com.melneren.easycore.factory.interfaces;

import com.melneren.easycore.factory.FactoryBeanConfigurer;
import com.melneren.easycore.map.ObjectMap;

import java.lang.reflect.Method;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;

/**
 * Each implementation registers itself with FactoryBeanConfigurer during registry post-processing,
 * before ordinary beans are created.
 */
public interface FactoryBeanDefiner extends BeanDefinitionRegistryPostProcessor {

	Object excute(Class<?> proxyClass, Method method, ObjectMap params);

	@Override
	default void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException {

	}

	/**
	 * Overriding this without the call below skips registration.
	 */
	@Override
	default void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) throws BeansException {
		FactoryBeanConfigurer.addFactoryBeanHandler(this);
	}

}
