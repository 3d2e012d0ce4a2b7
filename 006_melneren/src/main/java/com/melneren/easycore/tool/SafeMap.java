package com.melneren.easycore.tool;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 安全的Map,线程安全的
 */
public class SafeMap<T> {

    private Map<String, T> map;

    public SafeMap() {
        this(null);
    }

    public SafeMap(String key, T value) {
        this(null);
        // Bypasses add's null check, so a null key or value throws with the default
        // ConcurrentHashMap.
        map.put(key, value);
    }

    /**
     * A supplied map is used as is, so thread safety holds only if it is concurrent; only the
     * default is a ConcurrentHashMap.
     */
    public SafeMap(Map<String, T> map) {
        this.map = map;
        if (this.map == null) {
            this.map = new ConcurrentHashMap<>();
        }
    }

    /**
     * 添加
     *
     * @param key
     * @param value
     */
    public SafeMap<T> add(String key, T value) {
        // Nulls are skipped silently because ConcurrentHashMap rejects null keys and values.
        if (key != null && value != null) {
            map.put(key, value);
        }
        return this;
    }

    /**
     * 移除指定key的值
     *
     * @param key
     */
    public T delete(String key) {
        return map.remove(key);
    }

    /**
     * 查询值
     *
     * @param key
     * @return
     */
    public T get(String key) {
        // ConcurrentHashMap.containsKey(null) throws NullPointerException; the catch turns that
        // into a null result.
        try {
            if (!map.containsKey(key)) {
                return null;
            }
            return map.get(key);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * 获取值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public T get(String key, T defaultValue) {
        T value = get(key);
        // Since add stores no nulls, null here means absent, so defaultValue is returned.
        if (value == null) return defaultValue;
        return value;
    }

    /**
     * 获取key表
     *
     * @return
     */
    public Set<String> getKeys() {
        // Live key view; removals through it affect the map.
        return map.keySet();
    }

    /**
     * 获取所有值列表
     *
     * @return
     */
    public List<T> getValues() {
        return new ArrayList<T>(map.values());
    }

    /**
     * 查询值
     *
     * @param key
     * @return
     */
    public boolean haveKey(String key) {
        return map.containsKey(key);
    }

    public boolean withoutKey(String key) {
        return !map.containsKey(key);
    }

    /**
     * 数量
     *
     * @return
     */
    public int size() {
        return map.size();
    }

    /**
     * 判断空
     *
     * @return
     */
    public boolean isEmpty() {
        if (map == null || map.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 清空
     */
    public void clear() {
        map.clear();
    }

    /**
     * 获取原始集合
     *
     * @return
     */
    public Map<String, T> getMap() {
        return this.map;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(map);
    }

    /**
     * 格式化
     *
     * @param <W>
     * @return
     */
    public <W> Map<String, String> format() {
        Map<String, String> tmp = new HashMap<>();
        for (String key : map.keySet()) {
            // Each value is written as its text; a null value stays null.
            tmp.put(key, Objects.toString(this.map.get(key), null));
        }
        return tmp;
    }

    /**
     * 快捷创建包含一个值的map
     *
     * @param key
     * @param value
     * @param <T>
     * @return
     */
    public static <T> Map<String, T> wrapper(String key, T value) {
        return new SafeMap<>(key, value).getMap();
    }

    /**
     * 快速构造
     *
     * @param map
     * @param <T>
     * @return
     */
    public static <T> Map<String, String> wrapper(ConcurrentMap<String, T> map) {
        return new SafeMap<>(map).format();
    }

    /**
     * 快捷创建空map
     *
     * @param <T>
     * @return
     */
    public static <T> SafeMap<T> create() {
        return new SafeMap<>();
    }

    /**
     * 快捷创建空map
     *
     * @param <T>
     * @return
     */
    public static <T> SafeMap<T> newMap() {
        return new SafeMap<>();
    }

    /**
     * 快捷创建
     *
     * @param key
     * @param value
     * @return
     */
    public static <T> SafeMap<T> create(String key, T value) {
        return new SafeMap<>(key, value);
    }

    /**
     * 快速构造
     *
     * @param map
     * @param <T>
     * @return
     */
    public static <T> SafeMap<T> create(Map<String, T> map) {
        return new SafeMap<>(map);
    }
}
