package com.melneren.easy.core.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * 为空时返回默认值
     */
    public static String defaultOfEmpty(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }

    /**
     * 对象转为字符串，null时返回null
     */
    public static String toString(Object obj) {
        return obj == null ? null : obj.toString();
    }
}
