/*
 * HashMap keyed by String whose addValue returns the map itself, so puts can be chained as in
 * addValue(a, 1).addValue(b, 2).
 */
package com.melneren.easy.core.map;

import java.util.HashMap;

/**
 * 以String为键的模板Map，可链式添加值
 */
public class DefaultMap<V> extends HashMap<String, V> {

    private static final long serialVersionUID = 1L;

    public DefaultMap<V> addValue(String key, V value) {
        this.put(key, value);
        return this;
    }

    public V getValue(String key) {
        return this.get(key);
    }
}
