/*
 * Static helpers used across the code: class-name and hash strings, null and empty tests,
 * defaults, time and UUID strings, fastjson and hex delegation, and joining maps, lists and arrays
 * into separated text via EasyBuffer. Emptiness means only null or the empty String. The exception
 * is the array and List overloads, which also treat zero length as empty.
 */
package com.melneren.easy.core.tool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melneren.easy.core.utils.DateUtils;
import com.melneren.easy.core.utils.HexUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 常用方法
 */
@SuppressWarnings("all")
public final class Ops {
    public static String getName(Object o) {
        return o.getClass().getName();
    }

    public static String getSimpleName(Object o) {
        return o.getClass().getSimpleName();
    }

    public static String getSimpleName(Method m) {
        return m.getDeclaringClass().getSimpleName();
    }

    public static Object newObject() {
        return new Object();
    }

    public static <T> T formatObject(Object o) {
        // Unchecked cast: a wrong target type fails with ClassCastException at the caller's
        // assignment, not here.
        return (T) o;
    }

    public static String getCode(Object code) {
        // The object's hash code as decimal text; code must not be null.
        return valueOf(code.hashCode());
    }

    public static String getStatus(Object o) {
        if (o != null) {
            // A non-null object gives its class name, hash code and current millis joined by
            // underscores; null gives the millis alone.
            return o.getClass().getName() + "_" + o.hashCode() + "_" + System.currentTimeMillis();
        }
        return getMillis();
    }

    public static String valueOf(Object obj) {
        return EasyBuffer.valueOf(obj);
    }

    /**
     * @param str    输入字符串
     * @param length 长度
     * @return 返回指点长度字符串
     */
    public static String substring(String str, int length) {
        // null and "" come back unchanged; longer strings keep their first length characters.
        if (isNotEmpty(str) && str.length() > length) {
            return str.substring(0, length);
        }
        return str;
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static <E> boolean isNull(E[] es) {
        return es == null || es.length == 0;
    }

    public static <E> boolean isNotNull(E[] es) {
        return !isNull(es);
    }

    public static boolean isNotNull(String... s) {
        // True when at least one argument is passed, whatever the arguments hold.
        return !isNull(Arrays.asList(s));
    }

    public static boolean isNull(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotNull(List<?> list) {
        return !isNull(list);
    }

    public static boolean isEmpty(Object s) {
        // Only null or a String equal to "" counts as empty; " " and empty collections do not.
        return s == null || "".equals(s);
    }

    public static boolean isNotEmpty(Object s) {
        return !(s == null || "".equals(s));
    }


    public static String getNowMs() {
        return DateUtils.getNowMs();
    }

    public static String getNow(String... dateFormat) {
        return DateUtils.getNow(dateFormat);
    }

    public static String formatDate(String format, Date date) {
        // A new formatter on each call, so no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat(format).format(date);
    }

    public static String getMillis() {
        return valueOf(System.currentTimeMillis());
    }

    public static String getValue(String value) {
        return isNotEmpty(value) ? value : "";
    }

    public static String getValue(String value, String defaultValue) {
        return isNotEmpty(value) ? value : defaultValue;
    }

    public static boolean equals(String me, Object o) {
        // An empty me is never equal, so equals("", "") is false.
        return isNotEmpty(me) && me.equals(o);
    }

    public static boolean nequals(String s, Object o) {
        return !equals(s, o);
    }

    /**
     * One shared Random, handed out by random().
     */
    static final Random random = new Random();

    public static Random random() {
        return random;
    }

    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }

    public static String simpleUUID() {
        // Removing the four hyphens leaves the 32 hex digits of the UUID.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String toHex(String s) {
        return HexUtils.toHex(s);
    }

    public static String fromHex(String s) {
        return HexUtils.fromHex(s);
    }

    public static JSONObject parse(String json) {
        return JSON.parseObject(json);
    }

    public static String toJson(Object o) {
        return JSON.toJSONString(o);
    }

    public static String toString(Map<?, ?> data, String separator) {
        EasyBuffer sb = new EasyBuffer();
        for (Object key : data.keySet()) {
            // Every entry is written, null values included, as key=value followed by separator.
            sb.append(key).append("=").append(data.get(key)).append(separator);
        }
        // clearEnd cuts the final separator; an empty map yields an empty string.
        return sb.clearEnd(separator.length());
    }

    public static String toString(Map<?, ?> data) {
        return toString(data, ",");
    }

    public static String toString(List<?> data, String separator) {
        EasyBuffer sb = new EasyBuffer();
        for (Object o : data) {
            // Unlike the Map form, null and "" elements are skipped.
            if (isNotEmpty(o)) {
                sb.append(o).append(separator);
            }
        }
        return sb.clearEnd(separator.length());
    }

    public static String toString(List<?> data) {
        return toString(data, ",");
    }

    public static String toString(Object[] data, String separator) {
        // The array is copied into a list and joined by the List overload, so the same skipping
        // applies.
        return toString(new ArrayList(Arrays.asList(data)), separator);
    }

    public static String toString(Object[] data) {
        return toString(data, ",");
    }

    public static String toLowCase(String str) {
        // str needs at least one character, since substring(0, 1) throws on an empty string; only
        // the first character changes.
        return EasyBuffer.wrapper(str.substring(0, 1).toLowerCase(), str.substring(1));
    }

    public static String toUpCase(String str) {
        return EasyBuffer.wrapper(str.substring(0, 1).toUpperCase(), str.substring(1));
    }

    public static Logger getLogger(Class<?> tclass) {
        return LoggerFactory.getLogger(tclass);
    }

    /**
     * 生成请求编号(无横线的UUID)
     */
    public static String getId() {
        return simpleUUID();
    }

    /**
     * 复制为新的ArrayList
     */
    public static <T> List<T> newArrayList(List<?> list) {
        // Shallow copy: the new list holds the same element references.
        return new ArrayList(list);
    }
}
