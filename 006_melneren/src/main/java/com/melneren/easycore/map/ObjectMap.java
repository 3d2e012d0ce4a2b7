/*
 * Specializes DefaultMap to Object values, so one map can hold values of mixed types; it starts
 * empty, from one entry or from a copied map.
 */
package com.melneren.easycore.map;

import com.melneren.easy.core.map.DefaultMap;
import java.util.Map;

public class ObjectMap extends DefaultMap<Object> {
	private static final long serialVersionUID = 1L;
	public ObjectMap () {}
	public  ObjectMap(String key, Object value) {
		put(key, value);
	}
	public  ObjectMap(Map<String, Object> data) {
		this.putAll(data);
	}
	@Override
	public ObjectMap addValue(String key,Object val){
		put(key, val);
		return this;
	}
	public static ObjectMap newMap() {
		return new ObjectMap();
	}

	public static ObjectMap newMap(String key, Object value) {
		return new ObjectMap(key, value);
	}

	public static ObjectMap newMap(Map<String, Object> data) {
		return new ObjectMap(data);
	}

	
}
