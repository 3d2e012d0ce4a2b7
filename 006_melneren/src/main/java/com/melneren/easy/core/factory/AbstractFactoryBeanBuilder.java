/*
 * Spring FactoryBean that builds a JDK dynamic proxy implementing one interface, with itself as
 * the InvocationHandler. Subclasses implement invoke to decide what each interface method call
 * does.
 */
package com.melneren.easy.core.factory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.springframework.beans.factory.FactoryBean;

/**
 * 接口代理Bean的构建器：为接口生成JDK动态代理，接口方法的调用交给子类的invoke处理
 */
public abstract class AbstractFactoryBeanBuilder<T> implements FactoryBean<T>, InvocationHandler {

    protected Class<T> factoryInterface;

    public AbstractFactoryBeanBuilder(Class<T> factoryInterface) {
        this.factoryInterface = factoryInterface;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getObject() {
        // Each call creates a new proxy. Caching the bean is left to Spring's singleton handling.
        return (T) Proxy.newProxyInstance(factoryInterface.getClassLoader(), new Class[]{factoryInterface}, this);
    }

    @Override
    public Class<?> getObjectType() {
        // Returning the interface lets Spring match this bean by type before any proxy exists.
        return factoryInterface;
    }
}
