/*
 * Extends ConcurrentHashMap with String keys, adding chainable puts, typed reads with a fallback,
 * a list copy of the values and JSON text from toString; the constructors and newMap factories
 * start it empty or with one entry.
 */
package com.melneren.easycore.map;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于ConcurrentHashMap的线程安全Map
 */
public class SafeMap<V> extends ConcurrentHashMap<String, V> {

	private static final long serialVersionUID = 1L;

	public SafeMap() {}

	public SafeMap(String key, V value) {
		// ConcurrentHashMap rejects null, so a null key or value throws NullPointerException here
		// and also in addValue.
		put(key, value);
	}

	public SafeMap(Map<String, V> data) {
		this.putAll(data);
	}

	public SafeMap<V> addValue(String key, V value) {
		put(key, value);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <R> R getValue(String key) {
		return (R) getValue(key, null);
	}

	@SuppressWarnings("unchecked")
	public <R> R getValue(String key, R defaultValue) {
		// The stored value is cast unchecked to the caller's R, and an absent key returns the
		// fallback: getValue("x", 0) on an empty map gives 0.
		if (containsKey(key))
			return (R) get(key);
		return defaultValue;
	}

	public List<V> getValues() {
		return new ArrayList<V>(this.values());
	}

	public boolean withoutKey(String key) {
		return !this.containsKey(key);
	}

	public boolean notEmpty() {
		return !this.isEmpty();
	}

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

	public Map<String, V> toMap() {
		return this;
	}

	public static <V> SafeMap<V> newMap() {
		return new SafeMap<V>();
	}

	public static <V> SafeMap<V> newMap(String key, V value) {
		return new SafeMap<V>(key, value);
	}
}
