package com.melneren.easycore.tool;

import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.tool.Ops;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 简单map
 */
public class EasyMap {

    private Map<String, Object> map;

    public EasyMap() {
        this(null);
    }

    public EasyMap(String key, Object value) {
        this(null);
        map.put(key, value);
    }

    /**
     * The given map is used as is, not copied, so changes show in both the caller's map and this
     * one.
     */
    public EasyMap(Map<String, Object> map) {
        this.map = map;
        if (this.map == null) {
            this.map = new HashMap<>();
        }
    }

    /**
     * 添加值
     *
     * @param key
     * @param value
     * @return
     */
    public EasyMap put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    /**
     * 添加多个值
     *
     * @param paramMap
     * @return
     */
    public EasyMap add(Map<String, ? extends Object> paramMap) {
        // A null paramMap makes putAll throw NullPointerException; keys already present are
        // overwritten.
        map.putAll(paramMap);
        return this;
    }

    /**
     * 添加多个值
     *
     * @param easyMap
     * @return
     */
    public EasyMap add(EasyMap easyMap) {
        // Null is ignored here, unlike add(Map).
        if (easyMap != null) add(easyMap.getMap());
        return this;
    }

    /**
     * 删除某个值
     *
     * @param key
     * @return 返回删除的值
     */
    public Object remove(String key) {
        return map.remove(key);
    }

    /**
     * 获取某个值
     *
     * @param key
     * @return
     */
    public <T> T get(String key) {
        if (map.containsKey(key)) return (T) map.get(key);
        return null;
    }

    /**
     * 获取某个值指定默认值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public <T> T get(String key, T defaultValue) {
        // Only an absent key yields defaultValue; a key mapped to null returns null.
        if (withoutKey(key)) return defaultValue;
        return get(key);
    }

    /**
     * 获取当前值所有key集合
     *
     * @return
     */
    public Set<String> keySet() {
        return map.keySet();
    }

    /**
     * 获取当前所有值
     *
     * @return
     */
    public List<Object> getValues() {
        // A copy, so later changes to the map do not affect the returned list.
        return new ArrayList<Object>(map.values());
    }

    /**
     * 判断当前存在指定key
     *
     * @param key
     * @return
     */
    public boolean haveKey(String key) {
        return map.containsKey(key);
    }

    /**
     * 判断当前存在指定value
     *
     * @param value
     * @return
     */
    public boolean haveValue(String value) {
        // Matching uses equals, so a stored Integer 1 does not match "1".
        return map.containsValue(value);
    }

    /**
     * 判断当前不存在指定key
     *
     * @param key
     * @return
     */
    public boolean withoutKey(String key) {
        return !map.containsKey(key);
    }

    /**
     * 获取当前值大小
     *
     * @return
     */
    public int size() {
        return map.size();
    }

    /**
     * 判断当前是否是空
     *
     * @return
     */
    public boolean isEmpty() {
        if (map == null || map.size() == 0) return true;
        return false;
    }

    /**
     * 判断当前存在值
     *
     * @return
     */
    public boolean notEmpty() {
        return !isEmpty();
    }

    /**
     * 清空
     *
     * @return
     */
    public EasyMap clear() {
        map.clear();
        return this;
    }

    /**
     * 获取元数据
     *
     * @return
     */
    public Map<String, Object> getMap() {
        // Returns the live backing map; writes through it change this EasyMap.
        return this.map;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this.map);
    }

    /**
     * 包装成T类
     *
     * @param map
     * @param <T>
     * @return
     */
    public static <T> Map<String, T> wrapper(Map<String, Object> map) {
        // Shallow copy with an unchecked cast; a value of the wrong type is not detected here,
        // only when read as T.
        Map<String, T> tmp = new HashMap<>();
        for (String key : map.keySet()) {
            tmp.put(key, (T) map.get(key));
        }
        return tmp;
    }

    /**
     * 创建一个空的
     *
     * @return
     */
    public static EasyMap newMap() {
        return new EasyMap();
    }

    /**
     * 包装一个参数
     *
     * @param key
     * @param value
     * @return
     */
    public static EasyMap newMap(String key, Object value) {
        return new EasyMap(key, value);
    }

    /**
     * 包装指定参数
     *
     * @param map
     * @return
     */
    public static EasyMap newMap(Map<String, Object> map) {
        return new EasyMap(map);
    }

    //快速通过kv创建
    public static EasyMap create(String... kvs) {
        // Same "k:v" parsing as DefaultMap.create: entries without ":" or without a value ("k:")
        // are skipped, and extra segments are dropped.
        Map<String, Object> map = Maps.newMap();
        String[] ksArray = null;
        for (String kv : kvs) {
            if (kv.contains(":")) {
                ksArray = kv.split(":");
                if (ksArray.length > 1) {
                    map.put(ksArray[0], ksArray[1]);
                }
            }
        }
        return new EasyMap(map);
    }
}
