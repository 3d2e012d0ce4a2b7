/*
 * Key-value store contract behind CacheUtils.
 */
package com.melneren.easycore.cache;

public interface Cache {

	/**
	 * Writes only when the key is absent, so an existing value is kept.
	 */
	default void add(Object key, Object value) {
		if (!containsKey(key))
			set(key, value);
	}

	void set(Object key, Object value);

	boolean containsKey(Object key);
	
	Object del(Object key);

	Object get(Object key);

	void clear();

}
