/*
 * Declares a two-level map in which each key holds a map of fields to values; create returns a new
 * DefaultMultiMap.
 */
package com.melneren.easycore.tool;

import java.util.Map;
import java.util.Set;

/**
 * 多层map接口
 */
public interface MultiMap {

    void addValue(Object key, Object field, Object value);

    boolean haveKey(Object key);

    boolean withoutKey(Object key);

    void remove(Object key);

    Set<Object> getKeys();

    boolean isEmpty();

    int size();

    void clear();

    Map<Object, Object> get(Object key);

    static MultiMap create() {
        return new DefaultMultiMap();
    }
}
