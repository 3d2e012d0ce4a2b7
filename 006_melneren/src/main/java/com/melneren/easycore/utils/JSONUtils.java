/*
 * Wraps a fastjson JSONObject in a small chainable builder and adds static helpers for parsing,
 * serializing and reading keys from a bare JSONObject. Each instance holds one JSONObject that
 * construction never leaves null, and put returns the same instance so calls can chain. Json and
 * getJSONObject return that live backing object, so edits through it show up in this wrapper.
 * Outside code starts from the static create overloads or the Map constructor, since the other two
 * constructors are private.
 */
package com.melneren.easycore.utils;

import com.melneren.easy.core.utils.ObjectUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 对fastjson再次封装
 */
public class JSONUtils {

    private JSONObject object;

    /**
     * A null argument becomes a fresh empty JSONObject, so create(String) on text that parse
     * rejects still yields a usable empty wrapper.
     */
    private JSONUtils(JSONObject obj) {
        if (obj != null) {
            this.object = obj;
        } else {
            object = new JSONObject();
        }
    }

    private JSONUtils() {
        this(null);
    }

    public JSONUtils(Map<String, Object> map) {
        this(new JSONObject(map));
    }

    public JSONUtils put(String key, Object value) {
        object.put(key, value);
        return this;
    }

    public String putToString(String key, Object value) {
        return put(key, value).toString();
    }

    /**
     * Despite the getter-like name, this first stores the pair in this instance, then returns the
     * backing object.
     */
    public JSONObject getJSONObject(String key, Object value) {
        return put(key, value).Json();
    }

    public JSONUtils append(String key, Object value){
        return put(key,value);
    }

    public boolean have(String key) {
        return object.containsKey(key);
    }

    public <T> T get(String key) {
        return get(key, null);
    }

    /**
     * Uses containsKey, so a key stored with a null value returns null rather than defaultValue;
     * the cast is unchecked, so a wrong T fails only where the caller assigns the result.
     */
    public <T> T get(String key, T defaultValue) {
        return object.containsKey(key) ? (T) object.get(key) : defaultValue;
    }

    public JSONObject Json() {
        return object;
    }

    public JSONObject getJSONObject(){
        return object;
    }

    public int size() {
        return object.size();
    }

    public Set<String> keySet() {
        return object.keySet();
    }

    /**
     * Copies the values into a new ArrayList, so changing the returned list leaves the object
     * untouched.
     */
    public List<Object> values() {
        return new ArrayList<>(object.values());
    }

    public static JSONUtils create() {
        return new JSONUtils();
    }

    public static JSONUtils create(String text) {
        return new JSONUtils(parse(text));
    }

    public static JSONUtils create(Map<String, Object> map) {
        return new JSONUtils(map);
    }

    public static JSONUtils create(JSONObject obj) {
        return new JSONUtils(obj);
    }

    public static JSONUtils create(String key, Object value) {
        return createAndPut(key, value);
    }

    public static JSONUtils createAndPut(String key, Object value) {
        return new JSONUtils().put(key, value);
    }

    public static JSONObject Json(String key, Object value){
        return createAndPut(key,value).Json();
    }

    public static String getString(String key, Object value) {
        return createAndPut(key, value).toString();
    }

    public static <T> T getValue(JSONObject obj, String key) {
        return getValue(obj, key, null);
    }

    public static <T> T getValue(JSONObject obj, String key, T defaultValue) {
        return obj.containsKey(key) ? (T) obj.get(key) : defaultValue;
    }

    @Override
    public String toString() {
        return object.toJSONString();
    }

    public static String toJSONString(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * Text that ObjectUtils.isNotEmpty rejects returns null without calling fastjson.
     */
    public static JSONObject parse(String text) {
        if (ObjectUtils.isNotEmpty(text)) {
            return JSON.parseObject(text);
        }
        return null;
    }

    public static JSONObject parse(byte[] bytes) {
        // new String(bytes) decodes with the platform default charset.
        return parse(new String(bytes));
    }

    /**
     * Reads the entry back as a JSON string and parses that into type; a missing key gives null.
     */
    public static <T> T getProperty(JSONObject obj, String name, Class<T> type) {
        if (obj.containsKey(name)) {
            return JSON.parseObject(obj.getString(name), type);
        }
        return null;
    }

    public static boolean haveValue(JSONObject obj, String key) {
        // Unlike getValue, this is false for a key that is present but mapped to null.
        return obj.containsKey(key) && ObjectUtils.isNotNull(obj.get(key));
    }

}
