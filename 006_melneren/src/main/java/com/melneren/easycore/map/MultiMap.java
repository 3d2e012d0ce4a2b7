/*
 * Keeps two levels, where each String cache key maps to an inner map from K to V. addValue creates
 * the inner map through Maps.newMap on first use, and the two-argument get reads through both
 * levels.
 */
package com.melneren.easycore.map;

import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.map.DefaultMap;
import java.util.Map;

public class MultiMap<K, V> extends DefaultMap<Map<K, V>> {
	private static final long serialVersionUID = 1L;

	public MultiMap() {
		super();
	}

	public MultiMap(String key, Map<K, V> value) {
		put(key, value);
	}

	public MultiMap(Map<String, Map<K, V>> map) {
		putAll(map);
	}

	public MultiMap<K, V> addValue(String cacheKey, K key, V value) {
		Map<K, V> map = get(cacheKey);
		if (map == null)
			map = Maps.newMap();
		map.put(key, value);
		put(cacheKey, map);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <R> R get(String cacheKey, K key) {
		if (containsKey(cacheKey))
			return (R) get(cacheKey).get(key);
		return null;
	}

	public static <K, V> MultiMap<K, V> newMap() {
		return new MultiMap<K, V>();
	}

	public static <K, V> MultiMap<K, V> newMap(String cacheKey, K key, V value) {
		return new MultiMap<K, V>().addValue(cacheKey, key, value);
	}

	public static <K, V> MultiMap<K, V> newMap(Map<String, Map<K, V>> map) {
		return new MultiMap<K, V>(map);
	}

}
