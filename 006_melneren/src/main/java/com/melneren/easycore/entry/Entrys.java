/*
 * Static factory that wraps a key and a value in a DefaultEntry returned as a Map.Entry.
 */
package com.melneren.easycore.entry;

import java.util.Map;

public final class Entrys {

	public static <K, V> Map.Entry<K, V> newEntry(K k, V v) {
		return new DefaultEntry<>(k, v);
	}
}
