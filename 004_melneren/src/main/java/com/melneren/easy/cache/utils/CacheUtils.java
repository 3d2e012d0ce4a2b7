/*
 * Static facade over one ICache shared across the application. Spring builds this bean with
 * whatever ICache it finds, or with null, and the constructor stores it in a static field. When
 * none was set, getCache lazily creates a DefaultCache. Every static helper delegates through
 * getCache, and a context change clears the current cache.
 */
package com.melneren.easy.cache.utils;

import com.melneren.easy.cache.cache.DefaultCache;
import com.melneren.easy.cache.cache.ICache;
import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.core.event.IHandlerOnChanged;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.lang.Nullable;

@SpringBean(todo = "缓存工具类")
public class CacheUtils implements IHandlerOnChanged {

    private static ICache iCache;

    @Autowired(required = false)
    public CacheUtils(@Nullable ICache iCache){
        CacheUtils.iCache = iCache;
    }

    public static ICache getCache() {
        if(iCache == null){
            iCache = new DefaultCache();
        }
        return iCache;
    }

    public static void put(String key, Object value){
        getCache().put(key, value);
    }

    public static <T> T remove(String key){
        return (T) getCache().remove(key);
    }

    public static boolean containsKey(String key){
        // Both presence checks go through get rather than the backend's containsKey, so a null
        // value reads as absent.
        return getCache().get(key) != null;
    }

    public static boolean withoutKey(String key){
        return getCache().get(key) == null;
    }

    public static <T> T get(String key){
        return (T) getCache().get(key);
    }

    public static void clear(){
        getCache().clear();
    }

    @Override
    public void doOnChanged(ApplicationContext context) throws Exception {
        getCache().clear();
    }
}
