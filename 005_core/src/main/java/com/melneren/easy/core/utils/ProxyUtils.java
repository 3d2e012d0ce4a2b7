/*
 * Unwraps Spring AOP proxies to the object behind them. If the lookup fails, the error is logged
 * and the proxy itself is returned.
 */
package com.melneren.easy.core.utils;

import org.springframework.aop.framework.Advised;
import org.springframework.aop.support.AopUtils;

/**
 * 代理工具类
 */
public class ProxyUtils {

    /**
     * 获取spring代理对象的目标对象，非代理对象返回自身
     */
    public static Object getTarget(Object proxy) {
        try {
            Object target = proxy;
            // Loops because a proxy's target can itself be a proxy. It stops at the first object
            // that is not an Advised AOP proxy.
            while (AopUtils.isAopProxy(target) && target instanceof Advised) {
                target = ((Advised) target).getTargetSource().getTarget();
            }
            return target;
        } catch (Exception e) {
            LogUtils.err(ProxyUtils.class, e);
            return proxy;
        }
    }
}
