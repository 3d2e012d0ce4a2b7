/*
 * Static wrappers over SLF4J that pick the logger on each call. A Class target logs under that
 * class, any other object logs under its runtime class, and null logs under LogUtils. Messages go
 * through String.valueOf, so a null message logs as "null".
 */
package com.melneren.easy.core.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 静态日志工具类，日志通过SLF4J输出<p>
 * target为Class时以该类记录日志，为其他对象时以其所属类记录日志
 */
public class LogUtils {

    private static Logger getLogger(Object target) {
        if (target == null) {
            return LoggerFactory.getLogger(LogUtils.class);
        }
        // A Class is used as it is. Otherwise getClass() would return java.lang.Class, and every
        // such call would log under that name.
        return LoggerFactory.getLogger(target instanceof Class ? (Class<?>) target : target.getClass());
    }

    public static void info(Object target, Object msg) {
        getLogger(target).info(String.valueOf(msg));
    }

    public static void warn(Object msg) {
        warn(LogUtils.class, msg);
    }

    public static void warn(Object target, Object msg) {
        getLogger(target).warn(String.valueOf(msg));
    }

    public static void debug(Object target, Object msg) {
        getLogger(target).debug(String.valueOf(msg));
    }

    public static void err(Throwable e) {
        err(LogUtils.class, e);
    }

    public static void err(Object target, Object msg) {
        // A Throwable is passed as the second argument so the stack trace is logged. Its
        // getMessage may be null.
        if (msg instanceof Throwable) {
            getLogger(target).error(((Throwable) msg).getMessage(), (Throwable) msg);
        } else {
            getLogger(target).error(String.valueOf(msg));
        }
    }
}
