/*
 * Keeps entries in a hash map indexed by key, where each stored Entry carries its own key and
 * value. put wraps a pair in a new Entry, and putEntry files each entry under its own key. toMap,
 * toList and toMapList walk the key set to build fresh collections in hash order.
 */
package com.melneren.easycore.entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryMap<K,V> {
	
	private Map<K,Entry<K,V>> map;
	
	public EntryMap() {
		super();
		if(map==null)
			map = new HashMap<K,Entry<K,V>>();
	}
	
	/**
	 * The given map is stored itself, not copied, so later changes to it show in this object; null
	 * gets an empty map.
	 */
	public EntryMap(Map<K, Entry<K,V>> map) {
		super();
		this.map = map;
		if(map==null)
			this.map =  new HashMap<K, Entry<K,V>>();
	}
	
	public EntryMap(Entry<K,V> ...entrys) {
		this();
		for (Entry<K, V> entry : entrys) {
			map.put(entry.getKey(), entry);
		}
	}
	
	public void put(K key,V value) {
		map.put(key, new Entry<K, V>(key, value));
	}
	
	public void putEntry(Entry<K, V> ...entrys) {
		for (Entry<K, V> entry : entrys) {
			map.put(entry.getKey(), entry);
		}
	}
	
	public Entry<K, V> get(K key) {
		return map.get(key);
	}
	
	public V getValue(K key) {
		return map.get(key).getValue();
	}
	
	public Map<K, V> toMap(){
		Map<K, V> tmap = new HashMap<K, V>();
		for (K key : map.keySet()) {
			tmap.put(key, map.get(key).getValue());
		}
		return tmap;
	}
	
	public List<Entry<K, V>> toList(){
		List<Entry<K, V>> list = new ArrayList<Entry<K,V>>();
		for (K key : map.keySet()) {
			list.add(map.get(key));
		}
		return list;
	}
	
	public List<Map<K, V>> toMapList(){
		List<Map<K, V>> list = new ArrayList<Map<K,V>>();
		for (K key : map.keySet()) {
			list.add(map.get(key).toMap());
		}
		return list;
	}
}
