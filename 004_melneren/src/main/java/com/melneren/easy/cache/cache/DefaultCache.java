/*
 * Process-local cache backed by a ConcurrentHashMap, so callers on several threads can read and
 * write without extra locking; entries stay until removed or cleared, with no expiry.
 */
package com.melneren.easy.cache.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 默认内存缓存<p>
 * 容器中没有其他ICache时CacheUtils使用此缓存，值为null时删除该key
 */
public class DefaultCache implements ICache {

    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    @Override
    public void put(String key, Object value) {
        // ConcurrentHashMap rejects null values, so put(key, null) becomes a removal of that key.
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }

    @Override
    public boolean containsKey(String key) {
        return cache.containsKey(key);
    }

    @Override
    public Object remove(String key) {
        return cache.remove(key);
    }

    @Override
    public Object get(String key) {
        return cache.get(key);
    }

    @Override
    public void clear() {
        cache.clear();
    }
}
