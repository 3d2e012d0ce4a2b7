/*
 * Static facade over one shared Cache. A Cache bean injected through the constructor replaces the
 * static instance; otherwise getCache lazily creates an in-memory ConcurrentHashMap store. As an
 * IHandlerOnChanged, it empties the cache when ApplicationEventFactory handles a class path
 * change.
 */
package com.melneren.easycore.cache;

import com.melneren.easycore.annotations.SpringBean;
import com.melneren.easycore.event.IHandlerOnChanged;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

@SpringBean(todo = "缓存工具类")
public class CacheUtils implements IHandlerOnChanged {

	private static Cache operation;

	/**
	 * With required set to false, this bean can still be built when no Cache bean exists, and the
	 * static field makes the injected Cache the one every static method uses.
	 */
	@Autowired(required = false)
	public CacheUtils(Cache operation) {
		CacheUtils.operation = operation;
	}

	public CacheUtils() {

	}

	/**
	 * It is synchronized so that concurrent first calls create only one DefaultCache.
	 */
	public static synchronized Cache getCache() {
		if (operation == null) {
			operation = new DefaultCache();
		}
		return operation;
	}

	public static void add(Object key, Object value) {
		getCache().add(key, value);
	}

	public static void set(Object key, Object value) {
		getCache().set(key, value);
	}
	public static <T> T del(Object key) {
		return (T) getCache().del(key);
	}

	/**
	 * It tests for a non-null value through get rather than calling Cache.containsKey.
	 */
	public static boolean containsKey(Object key) {
		return getCache().get(key) != null;
	}

	public static boolean withoutKey(Object key) {
		return getCache().get(key) == null;
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object key) {
		return (T) getCache().get(key);

	}

	public static void clear() {
		getCache().clear();

	}

	private static class DefaultCache implements Cache {
		/**
		 * ConcurrentHashMap rejects null keys and null values.
		 */
		private Map<Object, Object> cache = new ConcurrentHashMap<>();

		@Override
		public void set(Object key, Object value) {
			cache.put(key, value);
		}

		@Override
		public Object del(Object key) {
			return cache.remove(key);
		}

		@Override
		public Object get(Object key) {
			return cache.get(key);
		}

		@Override
		public void clear() {
			cache.clear();
		}
		@Override
		public boolean containsKey(Object key) {
			return cache.containsKey(key);
		}
	}

	@Override
	public void doOnChanged(ApplicationContext context) throws Exception {
		getCache().clear();
	}

}
