/*
 * Static logging entry points: formatted info goes straight to SLF4J under the given class or
 * under Logger itself, while warn and err delegate to LogUtils.
 */
package com.melneren.easy.core.loggers;

import com.melneren.easy.core.utils.LogUtils;

import org.slf4j.LoggerFactory;

/**
 * 静态日志类，可带格式化参数({})，日志通过SLF4J输出
 */
public class Logger {

    public static void info(String format, Object... args) {
        info(Logger.class, format, args);
    }

    public static void info(Class<?> cls, String format, Object... args) {
        LoggerFactory.getLogger(cls).info(format, args);
    }

    public static void warn(Object msg) {
        LogUtils.warn(Logger.class, msg);
    }

    public static void err(Class<?> cls, Object msg) {
        LogUtils.err(cls, msg);
    }

    public static void info(Object msg) {
        // String.valueOf writes a null message as the text null instead of failing.
        LoggerFactory.getLogger(Logger.class).info(String.valueOf(msg));
    }
}
