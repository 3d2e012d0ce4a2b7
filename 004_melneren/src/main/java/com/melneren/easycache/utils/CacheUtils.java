/*
 * Exposes the shared static cache map through public static methods, so any caller can read,
 * change or empty the same entries the caching aspect uses. Each method forwards one call to that
 * SafeMap, and getCache returns the live map rather than a copy.
 */
package com.melneren.easycache.utils;

import com.melneren.easycache.CacheManager;
import com.melneren.easycore.tool.SafeMap;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CacheUtils extends CacheManager {

    public static SafeMap<Object> add(String key, Object value){
        cacheMap.add(key, value);
        return cacheMap;
    }

    public static SafeMap<Object> dele(String key){
        // Uses SafeMap.dele, which returns the map, unlike deleObject's delete, which returns an
        // Object.
        return cacheMap.dele(key);
    }

    public static Object get(String key){
        return cacheMap.get(key);
    }

    public static SafeMap<Object> getCache(){
        return cacheMap;
    }

    public static Set<String> getKeys(){
        return cacheMap.getKeys();
    }

    public static List<Object> getValues(){
        return cacheMap.getValues();
    }

    public static boolean have(String key){
        return cacheMap.have(key);
    }

    /**
     * True when the key is absent; have is its opposite.
     */
    public static boolean without(String key){
        return cacheMap.without(key);
    }

    public static int size(){
        return cacheMap.size();
    }

    public static boolean isEmpty(){
        return cacheMap.isEmpty();
    }

    /**
     * Emptying the map here also drops every result cached by the aspect.
     */
    public static SafeMap<Object> clear(){
        return cacheMap.clear();
    }

    public static Map<String, Object> getMap(){
        return cacheMap.getMap();
    }

    public static String getString(){
        return cacheMap.toString();
    }

}
