/*
 * Builds string-to-string maps on DefaultMap, with static newMap factories that mirror the
 * constructors, including one that fills the map from Maps.parseMap of a text input.
 */
package com.melneren.easycore.map;

import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.map.DefaultMap;
import java.util.Map;

public class ModelMap extends DefaultMap<String>{
	private static final long serialVersionUID = 1L;
	public ModelMap() {}
	public ModelMap(String key,String value) {
		put(key, value);
	}
	public ModelMap(Map<String, String> map) {
		putAll(map);
	}
	/**
	 * Returns this as a ModelMap so calls chain, e.g. newMap().addValue(a, b).addValue(c, d).
	 */
	@Override
	public ModelMap addValue(String key,String value) {
		put(key, value);
		return this;
	}
	
	public static ModelMap newMap() {
		return new ModelMap();
	}
	public static ModelMap newMap(String input) {
		return new ModelMap(Maps.parseMap(input));
	}
	public static ModelMap newMap(String key,String value) {
		return new ModelMap(key,value);
	}
	public static ModelMap newMap(Map<String, String> map) {
		return new ModelMap(map);
	}
	
	
	
}
