/*
 * Keeps an EasyList of distinct values for each key, inside a ConcurrentHashMap. Every adder
 * funnels into addValue(Object, Object), which adds a value only when the list reports it absent,
 * so duplicates under one key are skipped. remove(key, value) deletes a single value and leaves
 * the key in place. The other Map methods pass straight to the backing map, where a null key
 * throws under ConcurrentHashMap rules.
 */
package com.melneren.easycore.tool;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 集合容器
 */
public class DefaultEasyTable implements EasyTable {

    /**
     * 实体map集合
     */
    private Map<Object, EasyList> map = null;

    /**
     * 构造实体map集合
     */
    public DefaultEasyTable() {
        // The field starts null, so construction always creates a new ConcurrentHashMap.
        if (map == null) {
            map = new ConcurrentHashMap<>();
        } else {
            map.clear();
        }
    }

    @Override
    public boolean haveValue(Object key, Object value) {
        if (map.containsKey(key)) {
            return map.get(key).have(value);
        }
        return false;
    }

    @Override
    public boolean addValue(Object key, Object value) {
        // A fresh list is stored only when a value is accepted, so a rejected value never creates
        // an empty entry.
        EasyList list = map.containsKey(key) ? map.get(key) : EasyList.newList();
        if (list.without(value)) {
            // Stores whatever list.add returns, so the key maps to that result.
            map.put(key, list.add(value));
            return true;
        }
        return false;
    }

    @Override
    public void addValue(Object key, Object... values) {
        for (Object value : values) {
            // Each returned flag is dropped; use the single-value form to learn whether a value
            // was new.
            addValue(key, value);
        }
    }

    @Override
    public void addValues(Object key, Object[] values) {
        for (Object value : values) {
            addValue(key, value);
        }
    }

    @Override
    public void setValues(Object key, List<?> values) {
        for (Object value : values) {
            addValue(key, value);
        }
    }

    @Override
    public EasyList get(Object key) {
        return map.get(key);
    }

    @Override
    public <T> List<T> getList(Object key) {
        // The key must be present; otherwise map.get yields null and the call throws.
        return map.get(key).getList();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public Set entrySet() {
        return map.entrySet();
    }

    @Override
    public boolean isEmpty() {
        return map == null || map.isEmpty();
    }

    @Override
    public boolean noEmpty() {
        return !map.isEmpty();
    }

    @Override
    public Set keySet() {
        return map.keySet();
    }

    @Override
    public EasyList put(Object key, EasyList value) {
        return map.put(key, value);
    }

    @Override
    public EasyList remove(Object key) {
        return map.remove(key);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public Collection values() {
        return map.values();
    }

    @Override
    public void putAll(Map<? extends Object, ? extends EasyList> m) {
        map.putAll(m);
    }

    @Override
    public String toString() {
        return map.toString();
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public boolean remove(Object key, Object value) {
        EasyList list = map.get(key);
        // A key whose last value is removed keeps its empty list, so containsKey still reports it.
        if (list != null && list.have(value)) {
            list.delete(value);
            map.put(key, list);
            return true;
        }
        return false;
    }
}
