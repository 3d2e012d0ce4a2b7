/*
 * Forwards each call on a Caller-annotated method to the DefaultHandler bean whose name the
 * annotation gives, passing the method and a map of its arguments built by ClassUtil.getParamsMap.
 */
package com.melneren.easycore.defaults;

import com.melneren.easycore.beans.Beans;
import com.melneren.easycore.defaults.annotations.Caller;
import com.melneren.easycore.defaults.interfaces.DefaultHandler;
import com.melneren.easycore.factory.AbstractFactoryBeanBuilder;
import com.melneren.easycore.utils.ClassUtil;
import com.melneren.easy.core.utils.SpringUtils;

import java.lang.reflect.Method;

/**
 * 将带有Caller注解的方法调用转交给对应的DefaultHandler
 */
public class DefaultFactoryBean<T> extends AbstractFactoryBeanBuilder<T> {

    /**
     * Passes a null interface to the base class.
     */
    public DefaultFactoryBean() {
        super(null);
    }

    public DefaultFactoryBean(Class<T> factoryInterface) {
        super(factoryInterface);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Caller caller = method.getAnnotation(Caller.class);
        // A method without Caller, or whose value is empty, skips lookup and gets null.
        if (caller != null && Beans.isNotEmpty(caller.value())) {
            // Fails with ClassCastException if the named bean is not a DefaultHandler.
            DefaultHandler handler = (DefaultHandler) SpringUtils.getBean(caller.value());
            if (handler != null) {
                return handler.handle(method, ClassUtil.getParamsMap(method, args));
            }
        }
        // Reached also when the bean lookup yields null.
        return null;
    }
}
