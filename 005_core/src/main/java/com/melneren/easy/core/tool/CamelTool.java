/*
 * Turns underscore names into upper camel case.
 */
package com.melneren.easy.core.tool;

/**
 * 驼峰命名转换工具
 */
public final class CamelTool {

    /**
     * 下划线转大驼峰，如user_info转为UserInfo
     */
    public static String underline2Camel(String name) {
        StringBuilder camel = new StringBuilder();
        // The name is lower-cased first and empty pieces are skipped, so user__info_ also gives
        // UserInfo.
        for (String word : name.toLowerCase().split("_")) {
            if (!word.isEmpty()) {
                camel.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return camel.toString();
    }
}
