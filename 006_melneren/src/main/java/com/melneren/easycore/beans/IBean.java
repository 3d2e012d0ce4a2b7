package com.melneren.easycore.beans;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melneren.easy.core.utils.DateUtils;
import com.melneren.easy.core.utils.HexUtils;
import com.melneren.easy.core.utils.SpringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * Operations of Java
 * </p>
 *
 */
public interface IBean {

    /**
     * Returns null instead of throwing when the class has no public no-arg constructor or
     * construction fails; the error is only printed.
     */
    static <T> T newObject(Class<T> tClass) {
        T e = null;
        try {
            e = tClass.getConstructor().newInstance();
        } catch (Exception es) {
            es.printStackTrace();
        }
        return e;
    }

    static <T> T getInstance() {
        // Returns an anonymous IBean cast to T without a check, so a T other than IBean fails with
        // ClassCastException at the call site.
        return (T) new IBean() {
        };
    }

    /**
     *
     * @title getBean
     * @param beanName
     * @return T
     */
    default <T> T getBean(String beanName) {
        return SpringUtils.getBean(beanName);
    }

    /**
     * <p>
     * format Object
     * </p>
     *
     * @methodName formatObject
     * @param e
     * @return <T> T
     */
    default <T> T formatObject(Object e) {
        // The cast is unchecked, so a type mismatch surfaces as ClassCastException where the
        // result is assigned, not here.
        return (T) e;
    }

    /**
     * <p>
     * get this for a identifier
     * </p>
     *
     * @methodName getCode
     * @return String
     */
    default String getCode() {
        return valueOf(getCode(this));
    }

    /**
     * <p>
     * get the identifier for any object
     * </p>
     *
     * @methodName getCode
     * @param e
     * @return int
     */
    default int getCode(Object e) {
        // Throws NullPointerException for null; the result is the object's hashCode, so it is
        // neither unique nor stable across runs.
        return e.hashCode();
    }

    /**
     * <p>
     * the easier way to deal with String.valueOf()
     * </p>
     *
     * @methodName valueOf
     * @param e
     * @return String
     */
    default String valueOf(Object e) {
        // Null becomes the string "null", not an empty string; use toString(Object) for an empty
        // result.
        return "" + e;
    }

    /**
     * <p>
     * return true for null
     * </p>
     *
     * @methodName isNull
     * @param es
     * @return true for null
     */
    default boolean isNull(Object... es) {
        // Returns true if any argument is null and false for no arguments. A null array itself
        // throws NullPointerException.
        for (Object e : es) {
            if (e == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * <p>
     * return true for not null
     * </p>
     *
     * @methodName isNotNull
     * @param es
     * @return boolean
     */
    default boolean isNotNull(Object... es) {
        return !isNull(es);
    }

    /**
     * <p>
     * return true for null
     * </p>
     *
     * @methodName isNull
     * @param es
     * @return boolean
     */
    default boolean isNull(List<?> es) {
        // An empty list counts as null here, unlike isNull(Object...), which only checks for null
        // references.
        return es == null || es.size() == 0;
    }

    /**
     * <p>
     * return true for not null
     * </p>
     *
     * @methodName isNotNull
     * @param es
     * @return boolean
     */
    default boolean isNotNull(List<?> es) {
        return !isNull(es);
    }

    /**
     * <p>
     * return true for null
     * </p>
     *
     * @methodName isNull
     * @param es
     * @return boolean
     */
    default boolean isNull(Map<?, ?> es) {
        return es == null || es.size() == 0;
    }

    /**
     * <p>
     * return true for not null
     * </p>
     *
     * @methodName isNotNull
     * @param es
     * @return boolean
     */
    default boolean isNotNull(Map<?, ?> es) {
        return !isNull(es);
    }

    /**
     * <p>
     * return true for empty
     * </p>
     *
     * @methodName isEmpty
     * @param es
     * @return boolean
     */
    default boolean isEmpty(String es) {
        return es == null || es.isEmpty();
    }

    /**
     * <p>
     * return true for not empty
     * </p>
     *
     * @methodName isNotEmpty
     * @param es
     * @return boolean
     */
    default boolean isNotEmpty(String es) {
        return !isEmpty(es);
    }

    /**
     * <p>
     * return now
     * </p>
     *
     * @methodName getNow
     * @return String
     */
    default String getNow() {
        return DateUtils.getNow();
    }

    /**
     * <p>
     * return now with millis
     * </p>
     *
     * @return String
     */
    default String getNowMs() {
        return DateUtils.getNowMs();
    }

    /**
     * <p>
     * return now with format
     * </p>
     *
     * @methodName getNow
     * @return String
     */
    default String getNow(String es) {
        // A new SimpleDateFormat is built on each call because that class is not thread-safe; an
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(es);
        return sdf.format(new Date());
    }

    /**
     * <p>
     * format date
     * </p>
     *
     * @methodName formatDate
     * @return String
     */
    default String formatDate(String es, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(es);
        return sdf.format(date);
    }

    /**
     * <p>
     * return millis
     * </p>
     *
     * @methodName getMillis
     * @return String
     */
    default String getMillis() {
        return valueOf(System.currentTimeMillis());
    }

    /**
     * <p>
     * getValue
     * </p>
     *
     * @methodName getValue
     * @param es
     * @return String
     */
    default String getValue(String es) {
        return isNotEmpty(es) ? es : "";
    }

    /**
     * <p>
     * getValue
     * </p>
     *
     * @methodName getValue
     * @param es
     * @param e
     * @return String
     */
    default String getValue(String es, String e) {
        return isNotEmpty(es) ? es : e;
    }

    /**
     * <p>
     * get equals
     * </p>
     *
     * @methodName equals
     * @param as
     * @param bs
     * @return boolean
     */
    default boolean equals(String as, Object bs) {
        // An empty or null first argument is never equal to anything, even another empty string,
        // so nequals("", "") is true.
        return isNotEmpty(as) && as.equals(bs);
    }

    /**
     * <p>
     * get not equals
     * </p>
     *
     * @methodName nequals
     * @param as
     * @param bs
     * @return boolean
     */
    default boolean nequals(String as, Object bs) {
        return !equals(as, bs);
    }

    /**
     * <p>
     * transfer the string to Hex
     * </p>
     *
     * @methodName toHex
     * @param e
     * @return String
     */
    default String toHex(String e) {
        return HexUtils.toHex(e);
    }

    /**
     * <p>
     * transfer the Hex to String
     * </p>
     *
     * @methodName fromHex
     * @param e
     * @return String
     */
    default String fromHex(String e) {
        return HexUtils.fromHex(e);
    }

    /**
     * <p>
     * transfer the String to JSONObject
     * </p>
     *
     * @methodName parse
     * @param s
     * @return JSONObject
     */
    default JSONObject parse(String s) {
        return JSON.parseObject(s);
    }

    /**
     * <p>
     * transfer this to Json
     * </p>
     *
     * @return String
     */
    default String toJSONString() {
        // This serializes this object through fastjson, so the getters inherited from this
        // interface, such as getCode, getName and getSimpleName, may also appear as properties.
        return JSON.toJSONString(this);
    }

    /**
     * <p>
     * transfer that Object to Json
     * </p>
     *
     * @methodName toJSONString
     * @param s
     * @return String
     */
    default String toJSONString(Object s) {
        return JSON.toJSONString(s);
    }

    /**
     * <p>
     * transfer this to Json easily
     * </p>
     *
     * @methodName json
     * @return String
     */
    default String json() {
        return JSON.toJSONString(this);
    }

    /**
     * <p>
     * transfer the Object to String
     * </p>
     *
     * @param e
     * @return String
     */
    default String toString(Object e) {
        return e == null ? "" : e.toString();
    }

    default Logger getLogger() {
        // getClass() resolves to the implementing class, so log output is named after the concrete
        // type.
        return getLogger(getClass());
    }

    default Logger getLogger(Class<?> tClass) {
        return LoggerFactory.getLogger(tClass);
    }

    /**
     * getName
     *
     * @return String
     */
    default String getName() {
        return getClass().getName();
    }

    /**
     * getSimpleName
     *
     * @return String
     */
    default String getSimpleName() {
        return getClass().getSimpleName();
    }
}
