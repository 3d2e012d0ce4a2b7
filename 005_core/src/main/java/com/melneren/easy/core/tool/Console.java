/*
 * Static console printer: every log, info and at overload ends in println. println substitutes a
 * placeholder for null or "" values, flattens object arrays, prefixes an optional key with " => "
 * and writes one line in a random ANSI color. Most info overloads use the class name of the target
 * or Class as the key.
 */
package com.melneren.easy.core.tool;

import com.melneren.easy.core.utils.DateUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Random;

/**
 * 命令窗
 */
public final class Console {

    /**
     * 输出对象
     *
     * @param o Object
     */
    public static void at(Object o) {
        // Key and value are the same object, so a String "x" prints as "x@x".
        at(o, o);
    }

    /**
     * 输出键值对,key与value之间将使用@符号间隔
     *
     * @param key   Object
     * @param value Object
     */
    public static void at(Object key, Object value) {
        log(EasyBuffer.at(key, value));
    }

    /**
     * 获取当前时间毫秒数
     */
    public static void current() {
        log(Ops.getMillis());
    }

    /**
     * 获取当前时间
     */
    public static void date() {
        log(DateUtils.getNow());
    }

    /**
     * 获取当前时间(含毫秒)
     */
    public static void dateMs() {
        log(DateUtils.getNowMs());
    }

    public static void log(Object o) {
        println(null, o);
    }

    public static void log(Object... objs) {
        println(null, objs);
    }

    public static void log(String key, Object o) {
        println(key, o);
    }

    public static void log(String key, Object... objs) {
        println(key, objs);
    }

    public static void log(Collection<?> objs) {
        println(null, objs);
    }

    public static void log(String key, Collection<?> objs) {
        println(key, objs);
    }

    public static void log(Map<?, ?> map) {
        println(null, map);
    }

    public static void log(String key, Map<?, ?> map) {
        println(key, map);
    }


    public static void info(Class<?> tClass, Object... msg) {
        log(tClass.getName(), msg);
    }

    public static void info(Class<?> tClass, Collection<?> objs) {
        log(tClass.getName(), objs);
    }

    public static void info(Class<?> tClass, Map<?, ?> map) {
        log(tClass.getName(), map);
    }

    /**
     * No log overload takes a Class key, so this resolves to log(Object...). It prints the class
     * and the messages together as one deep-printed array, with no key.
     */
    public static void info(Object target, String... msg) {
        log(target.getClass(), msg);
    }

    public static void info(Object target, Object[] objs) {
        log(target.getClass().getName(), objs);
    }

    public static void info(Object target, Collection<?> objs) {
        log(target.getClass().getName(), objs);
    }

    public static void info(Object target, Map<?, ?> map) {
        log(target.getClass().getName(), map);
    }

    /**
     * Shared by all calls; it picks the color for each printed line.
     */
    static Random fontRandom = new Random();

    private static void println(Object key, Object o) {
        // isEmpty matches only null and ""; an empty array still prints as "[]".
        o = Ops.isEmpty(o) ? "Value is Null!" : o;
        o = o instanceof Object[] ? Arrays.deepToString((Object[]) o) : o;
        if (Ops.isNotEmpty(key)) {
            o = EasyBuffer.newString(key, " => ", o);
        }
        // nextInt(7)+30 gives ANSI foreground codes 30 to 36, and \033[0m resets the color after
        // the text.
        System.out.format("\033[%dm%s\033[0m%n", fontRandom.nextInt(7) + 30, o);
    }
}
