/*
 * String helpers that accept null. The blank check treats null, "" and whitespace-only text alike.
 * The other helpers build on that check, or return null, 0 or false for null input.
 */
package com.melneren.easy.core.utils;

import java.util.Map;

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
        // Blank counts as empty, so defaultOfEmpty(" ", "x") returns "x".
        return isEmpty(str) ? defaultStr : str;
    }

    /**
     * 对象转为字符串，null时返回null
     */
    public static String toString(Object obj) {
        return obj == null ? null : obj.toString();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 去除首尾空白，null返回null
     */
    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    /**
     * 字符串长度，null为0
     */
    public static int length(String str) {
        return str == null ? 0 : str.length();
    }

    /**
     * 是否以prefix开头，任一为null返回false
     */
    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }

    /**
     * 按Map逐个替换：key替换为value（按原文替换，非正则）
     */
    public static String replaceAll(String str, Map<String, String> props) {
        // Replacements run in the map's iteration order, and each one sees the output of the
        // earlier ones. With a LinkedHashMap {"a":"b","b":"c"}, "a" becomes "c". A null value in
        // the map makes replace throw.
        if (str == null || props == null) {
            return str;
        }
        for (Map.Entry<String, String> entry : props.entrySet()) {
            str = str.replace(entry.getKey(), entry.getValue());
        }
        return str;
    }

    /**
     * 首字母小写，如UserService转为userService
     */
    public static String toLowCaseFirst(String str) {
        // Blank input is returned unchanged, so charAt(0) is never called on null or "".
        return isEmpty(str) ? str : Character.toLowerCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * 首字母大写，如save转为Save
     */
    public static String toUpCaseFirst(String str) {
        // Same guard as toLowCaseFirst: toUpCaseFirst("save") gives "Save", and a blank string
        // comes back as it is.
        return isEmpty(str) ? str : Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    /**
     * 右补空格至指定长度，超出时原样返回
     */
    public static String enough(String str, int length) {
        // Null becomes "", so enough(null, 3) returns three spaces. A target length at or below
        // the current length leaves the text as it is: enough("abc", 2) is "abc".
        StringBuilder sb = new StringBuilder(str == null ? "" : str);
        while (sb.length() < length) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
