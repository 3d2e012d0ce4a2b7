/*
 * Reads the Host header, port included, of the HTTP request bound to the current thread through
 * RequestContextHolder.
 */
package com.melneren.easy.core.utils;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 请求工具类，取当前线程的HTTP请求
 */
public class RequestUtils {

    /**
     * 当前请求的主机(请求头Host，含端口)
     */
    public static String getHost() {
        // currentRequestAttributes throws IllegalStateException when no request is bound to this
        // thread, for example on a background thread.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        return attributes.getRequest().getHeader("host");
    }
}
