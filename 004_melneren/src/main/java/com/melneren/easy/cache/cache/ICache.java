/*
 * Key-value contract through which CacheUtils reaches any cache backend.
 */
package com.melneren.easy.cache.cache;

public interface ICache {
    void put(String key, Object value);
    boolean containsKey(String key);
    Object remove(String key);
    Object get(String key);
    void clear();
}
