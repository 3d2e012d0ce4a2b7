package com.melneren.easycore.beans;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melneren.easy.core.utils.DateUtils;
import com.melneren.easy.core.utils.HexUtils;
import com.melneren.easy.core.utils.SpringUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface Operations {

  /**
   * Returns null instead of throwing when the class has no public no-arg constructor or
   * construction fails.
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
    return (T) new Operations() {
    };
  }

  /**
   *
   * @title getBean
   * @param beanName
   * @return T
   */
  static <T> T getBean(String beanName) {
    return SpringUtils.getBean(beanName);
  }

  /**
   * <p>
   * format Object
   * </p>
   *
   */
  static <T> T formatObject(Object e) {
    return (T) e;
  }

  /**
   * <p>
   * get the identifier for any object
   * </p>
   *
   */
  static int getCode(Object e) {
    return e.hashCode();
  }

  /**
   * <p>
   * the easier way to deal with String.valueOf()
   * </p>
   */
  static String valueOf(Object e) {
    // Null becomes the string "null"; toString(Object) returns an empty string instead.
    return "" + e;
  }

  /**
   * <p>
   * return true for null
   * </p>
   */
  static boolean isNull(Object... es) {
    // Returns true if any element is null and false when called with no arguments.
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
   */
  static boolean isNotNull(Object... es) {
    return !isNull(es);
  }

  /**
   * <p>
   * return true for not null
   * </p>
   */
  static boolean isNotNull(String... es) {
    // This overload checks only that the array has at least one element; null or empty strings
    // inside it still count as not null.
    return !isNull(Arrays.asList(es));
  }

  /**
   * <p>
   * return true for null
   * </p>
   */
  static boolean isNull(List<?> es) {
    return es == null || es.size() == 0;
  }

  /**
   * <p>
   * return true for not null
   * </p>
   */
  static boolean isNotNull(List<?> es) {
    return !isNull(es);
  }

  /**
   * <p>
   * return true for null
   * </p>
   */
  static boolean isNull(Map<?, ?> es) {
    return es == null || es.size() == 0;
  }

  /**
   * <p>
   * return true for not null
   * </p>
   */
  static boolean isNotNull(Map<?, ?> es) {
    return !isNull(es);
  }

  /**
   * <p>
   * return true for empty
   * </p>
   */
  static boolean isEmpty(String es) {
    return es == null || es.equals("");
  }

  /**
   * <p>
   * return true for not empty
   * </p>
   */
  static boolean isNotEmpty(String es) {
    return !isEmpty(es);
  }

  /**
   * <p>
   * return now
   * </p>
   */
  static String getNow() {
    return DateUtils.getNow();
  }

  /**
   * <p>
   * return now with millis
   * </p>
   */
  static String getNowMs() {
    return DateUtils.getNowMs();
  }

  /**
   * <p>
   * return now with format
   * </p>
   */
  static String getNow(String es) {
    // A formatter is created on each call because SimpleDateFormat is not thread-safe.
    SimpleDateFormat sdf = new SimpleDateFormat(es);
    return sdf.format(new Date());
  }

  /**
   * <p>
   * format date
   * </p>
   */
  static String formatDate(String es, Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat(es);
    return sdf.format(date);
  }

  /**
   * <p>
   * return millis
   * </p>
   */
  static String getMillis() {
    return valueOf(System.currentTimeMillis());
  }

  /**
   * <p>
   * getValue
   * </p>
   */
  static String getValue(String es) {
    return isNotEmpty(es) ? es : "";
  }

  /**
   * <p>
   * getValue
   * </p>
   */
  static String getValue(String es, String e) {
    return isNotEmpty(es) ? es : e;
  }

  /**
   * <p>
   * get equals
   * </p>
   */
  static boolean equals(String as, Object bs) {
    // An empty or null first argument is never equal to anything, so equals("", "") is false.
    return isNotEmpty(as) && as.equals(bs);
  }

  /**
   * <p>
   * get not equals
   * </p>
   */
  static boolean nequals(String as, Object bs) {
    return !equals(as, bs);
  }

  /**
   * <p>
   * transfer the string to Hex
   * </p>
   */
  static String toHex(String e) {
    return HexUtils.toHex(e);
  }

  /**
   * <p>
   * transfer the Hex to String
   * </p>
   */
  static String fromHex(String e) {
    return HexUtils.fromHex(e);
  }

  /**
   * <p>
   * transfer the String to JSONObject
   * </p>
   */
  static JSONObject parse(String s) {
    return JSON.parseObject(s);
  }

  /**
   * <p>
   * transfer that Object to Json
   * </p>
   */
  static String toJSONString(Object s) {
    return JSON.toJSONString(s);
  }

  /**
   * <p>
   * transfer the Object to String
   * </p>
   */
  static String toString(Object e) {
    return e == null ? "" : e.toString();
  }

  static Logger getLogger(Class<?> tClass) {
    return LoggerFactory.getLogger(tClass);
  }

}
