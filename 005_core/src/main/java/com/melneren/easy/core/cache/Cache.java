package com.melneren.easy.core.cache;

/**
 * 本地缓存接口，可实现自定义缓存类
 */
public interface Cache {
	/**
	 * 放入一个缓存对象
	 * @param key  不能为空
	 * @param value  不能为空
	 */
	void put(String key,Object value);
	
	/**
	 * 判断缓存是否存在
	 * @param key
	 * @return
	 */
	boolean containsKey(String key);
	
	/**
	 * 删除一个缓存
	 * @param key  
	 * @return
	 */
	Object remove(String key);
	
	/**
	 * 获取缓存
	 * @param key
	 * @return
	 */
	Object get(String key);

	/**
	 * Removes every entry; put's rules on non-null key and value still apply afterwards.
	 */
	void clear();
}
