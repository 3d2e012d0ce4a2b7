/*
 * Static logging helpers that look up a logger for the given class through LoggerFactory and write
 * one line per call. Keyed overloads put the key and an arrow before the value unless the key is
 * empty. List and map overloads join their items with " && " and then pass the result down to the
 * single-message info, which converts it with EasyBuffer.valueOf.
 */
package com.melneren.easylog.utils;

import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easy.log.loggers.LoggerFactory;

import java.util.List;
import java.util.Map;

/**
 * @describe 日志输出工具
 */
public class LogUtils {

    public static void info(Class<?> tClass, Object msg) {
        LoggerFactory.getLogger(tClass).info(EasyBuffer.valueOf(msg));
    }

    public static void err(Class<?> tClass, Object msg) {
        LoggerFactory.getLogger(tClass).err(EasyBuffer.valueOf(msg));
    }

    public static void debug(Class<?> tClass, Object msg) {
        LoggerFactory.getLogger(tClass).debug(EasyBuffer.valueOf(msg));
    }

    public static void info(Class<?> tClass, Object key, Object value) {
        // An empty key logs the value alone: key "" with value 5 gives "5", while key "id" gives
        // "id -> 5".
        if (ObjectUtils.isEmpty(key)) {
            info(tClass, value);
        } else {
            info(tClass, key + " -> " + value);
        }
    }

    public static void infos(Class<?> tClass, Object... objs) {
        info(tClass, "", objs);
    }

    public static void info(Class<?> tClass, Object key, Object... objs) {
        EasyBuffer easyBuffer = EasyBuffer.newBuffer();
        for (Object obj : objs) {
            easyBuffer.append(" && ").append(obj);
        }
        // Each item gets the four-character separator in front, so substring(4) drops the first
        // one: items a and b build " && a && b", which becomes "a && b".
        info(tClass, key, easyBuffer.substring(4));
    }

    public static <T> void info(Class<?> tClass, List<T> objs) {
        StringBuffer sb = new StringBuffer();
        for (T obj : objs) {
            sb.append(" && " + obj);
        }
        // An empty list gives an empty string, where substring(4) would throw, so an empty message
        // is logged instead.
        info(tClass, sb.length() == 0 ? "" : sb.toString().substring(4));
    }

    public static <T> void info(Class<?> tClass, Object key, List<T> objs) {
        EasyBuffer easyBuffer = EasyBuffer.newBuffer();
        for (Object obj : objs) {
            easyBuffer.append(" && ").append(obj);
        }
        info(tClass, key, easyBuffer.substring(4));
    }

    public static void info(Class<?> tClass, Map<?, ?> map) {
        StringBuffer sb = new StringBuffer();
        // Entries follow the map's key iteration order, each written as key:value.
        for (Object key : map.keySet()) {
            sb.append(" && " + key + ":" + map.get(key));
        }
        info(tClass, sb.toString());
    }

    public static void info(Class<?> tClass, Object key, Map<?, ?> map) {
        EasyBuffer easyBuffer = EasyBuffer.newBuffer();
        for (Object obj : map.keySet()) {
            easyBuffer.append(" && " + obj + ":" + map.get(obj));
        }
        // The leading separator is trimmed as in the list form, so key m with map {x=1} logs "m ->
        // x:1".
        info(tClass, key, easyBuffer.substring(4));
    }
}
