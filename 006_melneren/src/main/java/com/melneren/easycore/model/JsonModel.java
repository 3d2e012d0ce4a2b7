package com.melneren.easycore.model;

import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * json form model
 */
public class JsonModel {

	public String toString() {
		return JSON.toJSONString(this);
	}

	/**
	 * Copies only fields declared on the runtime class, not inherited ones, matching by field
	 * name. A value of the wrong type makes set throw, which is logged, and the remaining fields
	 * are still set.
	 */
	@SuppressWarnings("all")
	public void parse(Map<String, Object> data) {
		Field[] fs = this.getClass().getDeclaredFields();
		String key = null;
		for (Field f : fs) {
			try {
				key = this.getName(f);
				if (data.containsKey(key)) {
					f.setAccessible(true);
					f.set(this, data.get(key));
				}
			} catch (Exception e) {
				LogUtils.err(getClass(), e);
			}
		}
	}

	private String getName(Field f) {
		return f.getName();
	}

}
