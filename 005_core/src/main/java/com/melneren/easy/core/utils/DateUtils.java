/*
 * Formats the current time with a given pattern or one of two fixed patterns, with or without
 * milliseconds.
 */
package com.melneren.easy.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_TIME_MS = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * 当前时间，可传入格式，默认yyyy-MM-dd HH:mm:ss
     */
    public static String getNow(String... dateFormat) {
        // A missing, null or empty first argument falls back to DATE_TIME; arguments after the
        // first are ignored.
        String format = dateFormat == null || dateFormat.length == 0 || ObjectUtils.isEmpty(dateFormat[0]) ? DATE_TIME : dateFormat[0];
        // A new SimpleDateFormat per call, because that class isn't thread-safe to share.
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * 当前时间(含毫秒)
     */
    public static String getNowMs() {
        return getNow(DATE_TIME_MS);
    }
}
