/*
 * Keeps one LogContext per thread in a ThreadLocal. set and name store a context and return it,
 * get returns null until one is set, and remove clears the current thread's entry.
 */
package com.melneren.easy.weblog.pool;

import com.melneren.easy.weblog.context.LogContext;

public class LogContextPool {
    private static ThreadLocal<LogContext> threadContext = new ThreadLocal<>();

    public static LogContext get() {
        return threadContext.get();
    }

    public static LogContext set(LogContext logContext) {
        threadContext.set(logContext);
        return get();
    }

    /**
     * The new context takes the calling thread's id.
     */
    public static LogContext name(String name) {
        threadContext.set(new LogContext(name));
        return get();
    }


    public static void remove() {
        threadContext.remove();
    }
}
