/*
 * Extends HashMap with chainable puts, key renaming, removal of entries whose values are empty,
 * list copies of keys and values, and JSON text from toString; the static newMap factories start
 * an instance and chain addValue.
 */
package com.melneren.easycore.map;

import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.tool.Ops;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;

	public EasyMap<K, V> addValue(K key, V value) {
		put(key, value);
		return this;
	}

	public EasyMap<K, V> addValue(Map<K, V> map) {
		putAll(map);
		return this;
	}

	public EasyMap<K, V> replaceKey(K oldKey, K newKey) {
		if (containsKey(oldKey))
			put(newKey, remove(oldKey));
		return this;
	}

	public EasyMap<K, V> removeKeyWithEmptyValue() {
		// Ops.isEmpty decides which values count as empty, and the matching entries are removed
		// from this map in place.
		entrySet().removeIf(et -> Ops.isEmpty(et.getValue()));
		return this;
	}

	public List<K> getKeys() {
		return new ArrayList<K>(this.keySet());
	}

	public List<V> getValues() {
		return new ArrayList<V>(this.values());
	}

	public boolean withoutKey(String key) {
		return !containsKey(key);
	}

	public boolean notEmpty() {
		return !this.isEmpty();
	}

	public String toString() {
		return JSON.toJSONString(this);
	}

	public static <K, V> EasyMap<K, V> newMap() {
		return new EasyMap<K, V>();
	}

	public static <K, V> EasyMap<K, V> newMap(K key, V value) {
		return new EasyMap<K, V>().addValue(key, value);
	}

	public static <K, V> EasyMap<K, V> newMap(Map<K, V> map) {
		return new EasyMap<K, V>().addValue(map);
	}

}
