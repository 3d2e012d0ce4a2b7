/*
 * Finds the application's entry class by scanning thread stack traces for a method named main,
 * then derives its package name from it.
 */
package com.melneren.easy.core.app;

import java.util.Map;

/**
 * 应用工具类：获取当前运行程序的启动类及其包路径
 */
public class AppUtils {

    /**
     * 启动类：当前线程中最近的main方法所在类，其次为main线程的启动类
     */
    public static Class<?> getMainClass() {
        // With nearest true the first main frame, the innermost one, of the current thread wins;
        // for the main thread the last match, the outermost frame, is kept.
        String name = findMain(Thread.currentThread().getStackTrace(), true);
        // Only used when the current thread has no main frame, for example a worker thread.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            if (name == null && "main".equals(entry.getKey().getName())) {
                name = findMain(entry.getValue(), false);
            }
        }
        try {
            // Last resort: the first space-separated token of the sun.java.command property, which
            // holds the launch command given to the JVM.
            return Class.forName(name == null ? System.getProperty("sun.java.command").split(" ")[0] : name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("main class not found: " + name, e);
        }
    }

    /**
     * 启动类所在包，如com.melneren.easy
     */
    public static String getMainPackagePath() {
        return getMainClass().getPackage().getName();
    }

    private static String findMain(StackTraceElement[] stack, boolean nearest) {
        String name = null;
        for (StackTraceElement element : stack) {
            if ("main".equals(element.getMethodName())) {
                name = element.getClassName();
                if (nearest) {
                    break;
                }
            }
        }
        return name;
    }
}
