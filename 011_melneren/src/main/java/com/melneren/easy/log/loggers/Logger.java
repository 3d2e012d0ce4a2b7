/*
 * Logs messages at info, warn, debug or error level through LogUtils, tagged with the wrapped
 * class, and returns each message so a call can sit inline inside an expression. The key/value,
 * varargs, collection and map overloads turn their input into a single value, pretty-printed as
 * JSON or joined as "key -> value". They then pass it to info(Object), which alone calls LogUtils
 * at info level.
 */
package com.melneren.easy.log.loggers;

import com.melneren.easy.core.tool.Json;
import com.melneren.easy.core.utils.DateUtils;
import com.melneren.easy.core.utils.ExceptionUtils;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.core.utils.ObjectUtils;

import java.util.Collection;
import java.util.Map;

public class Logger {

    private Class<?> cls;

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }

    public Logger(Class<?> cls) {
        this.cls = cls;
    }

    /**
     * Logs the current epoch milliseconds at info level and returns them boxed as the result.
     */
    public Object current() {
        return info(System.currentTimeMillis());
    }

    public Object date() {
        return info(DateUtils.getNow());
    }

    public Object dateMs() {
        return info(DateUtils.getNowMs());
    }

    public Object info(Object msg) {
        LogUtils.info(cls, msg);
        return msg;
    }
    /**
     * An empty key, as judged by ObjectUtils.isEmpty, logs the value alone; otherwise key "id"
     * with value 7 logs "id -> 7".
     */
    public Object info(Object key, Object value) {
        if(ObjectUtils.isEmpty(key)){
            return info(value);
        }
        return info(key+" -> "+value);
    }

    /**
     * The varargs array is pretty-printed as one JSON value, then goes through info(key, value),
     * so an empty key still drops the prefix.
     */
    public Object info(Object key, Object ...objs) {
        return info(key, Json.pretty(objs));
    }
    public Object info(Collection<?> c) {
        return info(Json.pretty(c));
    }
    public <T> Object info(Object key, Collection<?> c) {
        return info(key, Json.pretty(c));
    }
    public Object info(Map<?, ?> map) {
        return info(Json.pretty(map));
    }
    public Object info(Object key, Map<?,  ?> map) {
        return info(key, Json.pretty(map));
    }

    public Object warn(Object msg) {
        LogUtils.warn(cls, msg);
        return msg;
    }

    public Object debug(Object msg) {
        LogUtils.debug(cls, msg);
        return msg;
    }

    public Object err(Object msg) {
        LogUtils.err(cls, msg);
        return msg;
    }

    /**
     * The throwable is reduced to text by ExceptionUtils.getExceptionMsg before it is logged, so
     * the returned object is that text rather than the exception.
     */
    public Object err(Throwable e) {
        return err(ExceptionUtils.getExceptionMsg(e));
    }

    /**
     * 每次创建新的日志类
     * @param cls class
     * @return log类
     */
    public static Logger getLogger(Class<?> cls) {
        return new Logger(cls);
    }

}
