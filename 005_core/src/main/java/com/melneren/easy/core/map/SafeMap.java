/*
 * A ConcurrentHashMap with String keys. It adds chained puts, typed lookup with a default, a
 * copied list of values and fastjson toString, and keeps ConcurrentHashMap's refusal of null keys
 * and values.
 */
package com.melneren.easy.core.map;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 与MAP功能一样，只是线程安全<p>
 */
public class SafeMap<V> extends ConcurrentHashMap<String, V> {
    private static final long serialVersionUID = 1L;

    public SafeMap() {
        super();
    }

    public SafeMap(String key, V value) {
        this.put(key, value);
    }

    public SafeMap(Map<String, V> map) {
        this.putAll(map);
    }

    /**
     * put throws NullPointerException on a null key or value, as ConcurrentHashMap does.
     */
    public SafeMap<V> addValue(String key, V value) {
        this.put(key, value);
        return this;
    }

    public <R> R getValue(String key) {
        return getValue(key, null);
    }

    /**
     * The cast to R is unchecked. The default is used only when the key is absent: getValue("x",
     * 0) on an empty map gives 0.
     */
    public <R> R getValue(String key, R defaultValue) {
        if (this.containsKey(key)) {
            return (R) this.get(key);
        } else
            return defaultValue;
    }

    /**
     * 返回此MAP中所有的VALUE
     *
     * @return
     */
    public List<V> getValues() {
        return new ArrayList<V>(this.values());
    }

    public boolean withoutKey(String key) {
        return !this.containsKey(key);
    }

    public boolean notEmpty() {
        return !this.isEmpty();
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Returns this map itself, not a copy, so changes made through the result change this map.
     */
    public Map<String, V> toMap() {
        return this;
    }

    public static <V> SafeMap<V> of() {
        return new SafeMap<>();
    }

    public static <V> SafeMap<V> of(String key, V value) {
        return new SafeMap<V>(key, value);
    }

}
