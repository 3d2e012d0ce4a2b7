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
        return e.getMessage() == null ? e.getClass().getName() : e.getClass().getName() + ": " + e.getMessage();
    }
}
