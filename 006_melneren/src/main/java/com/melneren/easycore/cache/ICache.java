package com.melneren.easycore.cache;

/**
 * 缓存接口
 *
 */
public interface ICache {

    /**
     * set
     *
     * @param key   key
     * @param value value
     */
    void set(Object key, Object value);

    /**
     * add
     *
     * @param key   key
     * @param value value
     */
    default void add(Object key, Object value) {
        // Put-if-absent: an existing key is never overwritten. The check and the set are two
        // separate calls, so concurrent callers may both see the key missing and both write.
        if (!containsKey(key)) {
            set(key, value);
        }
    }

    /**
     * 是否包含key
     *
     * @param key key
     * @return true/false
     */
    boolean containsKey(Object key);

    /**
     * remove
     *
     * @param key key
     * @return return value or null
     */
    Object del(Object key);

    /**
     * get value
     *
     * @param key key
     * @return value or null
     */
    Object get(Object key);

    /**
     * 清空缓存
     */
    void clear();
}
