/*
 * Keeps an in-memory key-value cache in one static map that every static method reads and writes.
 * Each constructor call replaces that map, so building another instance discards all earlier
 * entries. A refresh callback empties the map whenever it is invoked.
 */
package com.melneren.easycore.utils;

import com.melneren.easy.core.utils.ObjectUtils;
import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easycore.refresh.IHandlerOnChanged;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.ApplicationContext;

/**
 * 内存型缓存
 */
@SpringBean(todo = "内存型缓存")
public class CacheUtils implements IHandlerOnChanged {

    private static CacheUtils defaultCache = new CacheUtils();
    /**
     * Has no initializer of its own; the constructor run for defaultCache fills it when the class
     * loads.
     */
    private static Map<Object, Object> cache;

    public CacheUtils() {
        this(null);
    }

    /**
     * A null argument falls back to a new ConcurrentHashMap.
     */
    public CacheUtils(Map<Object, Object> cache) {
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
        CacheUtils.cache = cache;
    }

    public static CacheUtils insert(Object key, Object value) {
        return put(key, value);
    }

    public static CacheUtils add(Object key, Object value) {
        return put(key, value);
    }

    public static CacheUtils put(Object key, Object value) {
        // A pair whose key or value fails ObjectUtils.isNotEmpty is dropped silently, with no
        // error.
        if (ObjectUtils.isNotEmpty(key, value)) {
            cache.put(key, value);
        }
        return defaultCache;
    }

    /**
     * 是否存在
     */
    public static boolean have(Object key) {
        return cache.containsKey(key);
    }

    public static boolean without(Object key) {
        return !have(key);
    }

    public static <T> T get(Object key) {
        try {
            Object obj = cache.get(key);
            // A stored value that ObjectUtils treats as empty comes back as null, like a missing
            // key.
            return (T) (ObjectUtils.isNotEmpty(obj) ? obj : null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns t when the key is absent, its value is empty, or the lookup throws.
     */
    public static <T> T get(String key, T t) {
        try {
            Object obj = cache.get(key);
            return (T) (ObjectUtils.isNotEmpty(obj) ? obj : t);
        } catch (Exception e) {
            return t;
        }
    }

    public static Object delete(String key) {
        return cache.remove(key);
    }

    public static Object remove(String key) {
        return cache.remove(key);
    }

    public static int size() {
        return cache.size();
    }

    public static void clear() {
        cache.clear();
    }

    public static <T> Set<T> keySet() {
        // A live view of the shared map's keys, so later puts and removes show through.
        return (Set<T>) cache.keySet();
    }

    public static <T> List<T> values() {
        // Unlike keySet, this is a snapshot copy.
        return (List<T>) new ArrayList<>(cache.values());
    }

    public static Map<Object, Object> getCache() {
        return cache;
    }

    public static String toJSON() {
        return JSON.toJSONString(cache);
    }

    @Override
    public void doOnChanged(ApplicationContext applicationContext) throws Exception {
        clear();
    }
}
