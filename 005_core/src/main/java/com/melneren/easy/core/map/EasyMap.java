/*
 * A HashMap with chained adding, key renaming, removal of entries whose value Ops.isEmpty judges
 * empty, copied lists of keys and values, key-value swapping and fastjson toString. The static of
 * methods create an instance that is empty, holds one pair, or is copied from a map.
 */
package com.melneren.easy.core.map;

import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.tool.Ops;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能与HashMap一样，反序列化创建时无需通过new的方式，<p>
 */
public class EasyMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = 1L;


    public EasyMap<K, V> addValue(K key, V value) {
        this.put(key, value);
        return this;
    }

    public EasyMap<K, V> addValue(Map<K, V> map) {
        this.putAll(map);
        return this;
    }

    /**
     * 将原Key装换成新的Key
     *
     * @param oldKey
     * @param newKey
     * @return
     */
    public EasyMap<K, V> replaceKey(K oldKey, K newKey) {
        // A missing oldKey adds nothing. Otherwise {a=1} with replaceKey(a, b) gives {b=1},
        // overwriting any earlier value under b.
        if (this.containsKey(oldKey)) {
            this.put(newKey, this.remove(oldKey));
        }
        return this;
    }

    /**
     * 将MAP中为空的VALUE的KEY删除
     *
     * @return
     */
    public EasyMap<K, V> removeKeyWithEmptyValue() {
        // removeIf on the entry set deletes from this map in place while iterating.
        this.entrySet().removeIf(entry -> Ops.isEmpty(entry.getValue()));
        return this;
    }

    /**
     * 返回此MAP中所有的KEY
     *
     * @return
     */
    public List<K> getKeys() {
        // Returns a new list, so changing it leaves the map as it is.
        return new ArrayList<>(this.keySet());
    }

    /**
     * 返回此MAP中所有的VALUE
     *
     * @return
     */
    public List<V> getValues() {
        return new ArrayList<>(this.values());
    }

    /**
     * Takes a String, so it matches only keys equal to that string.
     */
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

    public static <K, V> EasyMap<K, V> of() {
        return new EasyMap<>();
    }

    public static <K, V> EasyMap<K, V> of(K key, V value) {
        return new EasyMap<K, V>().addValue(key, value);
    }

    public static <K, V> EasyMap<K, V> of(Map<K, V> map) {
        return new EasyMap<K, V>().addValue(map);
    }

    /**
     * 键值互换，值重复时保留最后一个
     */
    public EasyMap<V, K> revertMap() {
        EasyMap<V, K> map = new EasyMap<>();
        // Example: {a=1, b=1} gives one key 1, mapped to whichever of a or b HashMap iteration
        // reaches last; that order is not fixed.
        this.forEach((key, value) -> map.put(value, key));
        return map;
    }
}
