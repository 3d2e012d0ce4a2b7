/*
 * Checks whether objects are empty and whether one equals any of several others. isEmpty decides
 * by type: null, whitespace-only text, an empty Collection or Map, or an empty array. isNotEmpty
 * requires that every argument passes that check.
 */
package com.melneren.easy.core.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 对象工具类<p>
 * 为空：null，空白字符串，空集合、空Map、空数组
 */
public class ObjectUtils {

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            // Whitespace alone counts as empty: "  " is empty, " a " is not.
            return o.toString().trim().isEmpty();
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        // Every other type is never empty, for example the number 0 or any bean.
        return false;
    }

    /**
     * 所有对象均不为空时返回true
     */
    public static boolean isNotEmpty(Object... os) {
        // No arguments gives false, not a vacuous true. A bare null argument arrives as a null
        // array and also gives false.
        if (os == null || os.length == 0) {
            return false;
        }
        for (Object o : os) {
            if (isEmpty(o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * o是否等于os中任一对象
     */
    public static boolean in(Object o, Object... os) {
        if (os != null) {
            for (Object item : os) {
                // The match is null-safe: a null o matches only a null item, so in(null, 1, null)
                // is true.
                if (o == null ? item == null : o.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }
}
