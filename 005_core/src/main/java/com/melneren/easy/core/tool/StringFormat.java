/*
 * Joins the pieces with commas; a null array gives an empty string.
 */
package com.melneren.easy.core.tool;

/**
 * 字符串格式化
 */
public class StringFormat {

    /**
     * 将多段文字以逗号连接为一句，空数组返回空字符串
     */
    public static String format(String... strs) {
        return strs == null ? "" : String.join(",", strs);
    }
}
