/*
 * Shares one Spring DefaultParameterNameDiscoverer to read method parameter names; the result may
 * be null when the names can't be resolved.
 */
package com.melneren.easy.core.spring;

import java.lang.reflect.Method;

import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.core.ParameterNameDiscoverer;

/**
 * 方法参数名获取
 */
public class NameDiscover {

    private static final ParameterNameDiscoverer DISCOVERER = new DefaultParameterNameDiscoverer();

    public static String[] getParameterNames(Method method) {
        return DISCOVERER.getParameterNames(method);
    }
}
