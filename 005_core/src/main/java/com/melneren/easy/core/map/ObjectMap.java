/*
 * A map from strings to arbitrary values built on DefaultMap. Its constructors and of factories
 * create it, and its addValue returns ObjectMap so chained calls keep this type.
 */
package com.melneren.easy.core.map;

import java.util.Map;

/**
 * ObjectMap,模板Map实体类，通过此类获取的MAP为可序列的MAP
 */
public class ObjectMap extends DefaultMap<Object> {
    private static final long serialVersionUID = 1L;

    public ObjectMap() {
        super();
    }

    public ObjectMap(String key,Object value) {
        this.put(key, value);
    }
    public ObjectMap(Map<String,Object> map) {
        this.putAll(map);
    }

    /**
     * Narrows DefaultMap's return type to ObjectMap, so a chain stays an ObjectMap.
     */
    @Override
    public ObjectMap addValue(String key, Object value) {
        this.put(key, value);
        return this;
    }

    public static ObjectMap of(){
        return new ObjectMap();
    }

    public static ObjectMap of(String key, Object value){
        return new ObjectMap(key,value);
    }

    public static ObjectMap of(Map<String,Object> map){
        return new ObjectMap(map);
    }


}
