/*
 * Helpers that describe an exception as text and find the calling class from the stack.
 */
package com.melneren.easy.core.utils;

/**
 * 异常工具类
 */
public class ExceptionUtils {

    /**
     * 异常信息：异常类名: 信息
     */
    public static String getExceptionMsg(Throwable e) {
        if (e == null) {
            return null;
        }
        // Without a message only the class name is returned, for example
        // java.lang.NullPointerException.
        return e.getMessage() == null ? e.getClass().getName() : e.getClass().getName() + ": " + e.getMessage();
    }

    /**
     * 调用者的类：调用本方法的那个方法，其调用方所在的类
     */
    public static Class<?> getCurrentClass() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Frame 0 is this method, 1 its caller and 2 that caller's caller; Math.min keeps the
        // index inside a shorter stack.
        String className = stack[Math.min(2, stack.length - 1)].getClassName();
        try {
            // initialize false loads the class without running its static initialisers; an unknown
            // name falls back to ExceptionUtils.class.
            return Class.forName(className, false, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            return ExceptionUtils.class;
        }
    }
}
