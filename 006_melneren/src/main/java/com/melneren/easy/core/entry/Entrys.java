/*
 * Static factory that hides DefaultEntry behind the Map.Entry interface.
 */
package com.melneren.easy.core.entry;

import java.util.Map;

/**
 * Entry工具类
 */
final public class Entrys {
	
	/** 创建Entry **/
	public static <K, V> Map.Entry<K, V> newEntry(K key, V value) {
		return new DefaultEntry<>(key, value);
	}
}
