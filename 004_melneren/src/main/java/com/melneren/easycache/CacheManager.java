/*
 * Keeps one static SafeMap shared by this class and its subclasses, so the caching aspect and the
 * static utility class see the same entries.
 */
package com.melneren.easycache;

import com.melneren.easy.core.tool.Console;
import com.melneren.easycore.tool.SafeMap;

public class CacheManager {
    protected static SafeMap<Object> cacheMap = SafeMap.create();

    protected SafeMap<Object> addObject(String key, Object value){
        Console.log(key, value);
        cacheMap.add(key, value);
        return cacheMap;
    }

    protected Object deleObject(String key){
        return cacheMap.delete(key);
    }

    protected Object getObject(String key){
        return cacheMap.get(key);
    }

}
