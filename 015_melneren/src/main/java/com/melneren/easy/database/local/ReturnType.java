/*
 * Keeps, per thread, the class that the next raw SQL query maps its rows to; takeType reads and
 * clears it, so a type set once applies to a single query only.
 */
package com.melneren.easy.database.local;

/**
 * 当前线程下一次原生SQL查询的返回类型：查询结果按该类型映射，用过即清除
 */
public final class ReturnType {

    private static final ThreadLocal<Class<?>> TYPE = new ThreadLocal<>();

    public static void setType(Class<?> type) {
        TYPE.set(type);
    }

    /**
     * 取出并清除返回类型，未设置时为null
     */
    public static Class<?> takeType() {
        Class<?> type = TYPE.get();
        TYPE.remove();
        return type;
    }
}
