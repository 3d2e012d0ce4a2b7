/*
 * Key-value cache contract in which implementations supply the storage, and add builds
 * insert-if-absent from containsKey and set.
 */
package com.melneren.easycore.cache;

public interface CacheDefiner {
    default void add(Object key, Object resource) {
        // An existing key keeps its old value.
        if (!this.containsKey(key)) {
            this.set(key, resource);
        }
    }

    void set(Object key, Object value);

    boolean containsKey(Object key);

    Object del(Object key);

    Object get(Object key);

    void clear();
}
