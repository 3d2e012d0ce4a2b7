/*
 * Maps string keys to inner maps, so a value is found by an outer key and then an inner key.
 * addValue creates the inner map on first use, and get returns null when the outer key is absent.
 */
package com.melneren.easy.core.map;

import java.util.Map;

/**
 * 多表MAP，可通过MAP.of方法添加不同的K,V<p>
 * 通过此类能减少再进行定义类，也能避免过多的Map.of()<p>
 */
public class MultiMap<K, V> extends DefaultMap<Map<K, V>> {

    private static final long serialVersionUID = 1L;

    public MultiMap() {
        super();
    }

    public MultiMap(String key, Map<K, V> value) {
        this.put(key, value);
    }

    public MultiMap(Map<String, Map<K, V>> map) {
        this.putAll(map);
    }

    public MultiMap<K, V> addValue(String cacheKey, K key, V value) {
        Map<K, V> map = this.get(cacheKey);
        // A new EasyMap is made when the outer key is missing or holds null. Putting it back
        // stores it under cacheKey.
        if(map == null)
            map = Maps.newMap();
        map.put(key, value);
        this.put(cacheKey, map);
        return this;
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a mismatch shows up as a
     * ClassCastException at the call site.
     */
    public <R> R get(String cacheKey, K key) {
        if (this.containsKey(cacheKey)) {
            return (R)this.get(cacheKey).get(key);
        } else
            return null;
    }

    public static <K, V> MultiMap<K, V> of() {
        return new MultiMap<>();
    }

    public static <K, V> MultiMap<K, V> of(String cacheKey, K key, V value) {
        return new MultiMap<K, V>().addValue(cacheKey, key, value);
    }

    public static <K, V> MultiMap<K, V> of(Map<String, Map<K, V>> map) {
        return new MultiMap<K, V>(map);
    }
}
