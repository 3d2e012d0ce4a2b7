/*
 * Maps each String key to a collection of values, and addValue appends to that collection instead
 * of replacing it. A missing collection is created through Lists.newList, and containsValue looks
 * for one value under one key.
 */
package com.melneren.easycore.map;

import com.melneren.easy.core.map.DefaultMap;
import com.melneren.easy.core.list.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class TableMap<V> extends DefaultMap<Collection<V>> {
	private static final long serialVersionUID = 1L;

	public TableMap() {
		super();
	}

	public TableMap(String key, Collection<V> value) {
		put(key, value);
	}

	public TableMap(Map<String, Collection<V>> map) {
		putAll(map);
	}

	public TableMap<V> addValue(String key, @SuppressWarnings("unchecked") V... value) {
		// The existing collection is reused, so addValue(k, a, b) followed by addValue(k, c)
		// leaves k mapped to one collection that received a, b and then c.
		Collection<V> collect = get(key);
		if (collect == null)
			collect = Lists.newList();
		collect.addAll(Arrays.asList(value));
		put(key, collect);
		return this;
	}

	public void removeBatch(Set<String> keys) {
		for (String key : keys)
			remove(key);
	}

	public boolean containsValue(String key, V v) {
		// containsKey short-circuits, so get runs only for a key that is present.
		return containsKey(key) && get(key).contains(v);
	}

	public static <V> TableMap<V> newMap() {
		return new TableMap<V>();
	}

	@SuppressWarnings("unchecked")
	public static <V> TableMap<V> newMap(String key, V... value) {
		return new TableMap<V>().addValue(key, value);
	}

	public static <V> TableMap<V> newMap(Map<String, Collection<V>> map) {
		return new TableMap<V>(map);
	}
}
