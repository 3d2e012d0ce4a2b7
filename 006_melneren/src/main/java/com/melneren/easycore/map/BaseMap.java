/*
 * Specializes DefaultMap to String values, starting empty, from one entry or from a copied map;
 * the single-string newMap first turns its text into a map with Maps.parseMap and copies that
 * result.
 */
package com.melneren.easycore.map;

import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.map.DefaultMap;
import java.util.Map;

public class BaseMap extends DefaultMap<String> {

	private static final long serialVersionUID = 1L;

	public BaseMap() {
	}

	public BaseMap(String key, String value) {
		put(key, value);
	}

	public BaseMap(Map<String, String> data) {
		putAll(data);
	}

	public static BaseMap newMap() {
		return new BaseMap();
	}

	public static BaseMap newMap(String keyvs) {
		return new BaseMap(Maps.parseMap(keyvs));
	}

	public static BaseMap newMap(String key, String value) {
		return new BaseMap(key, value);
	}

	public static BaseMap newMap(Map<String, String> data) {
		return new BaseMap(data);
	}

}
