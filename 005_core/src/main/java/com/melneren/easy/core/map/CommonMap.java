/*
 * A map from strings to strings built on DefaultMap. Its constructors and newMap factories create
 * it empty, with one pair, copied from a map, or parsed from text.
 */
package com.melneren.easy.core.map;

import java.util.Map;

/**
 * 静态返回类型MAP，主要用于处理String类型使用<p>
 *     通过如下新建：<br>
 *       CommonMap map = CommonMap.newMap();<br>
 *       map.addValue("key","value");<br>
 *       map.addValue("key-2","value");<p>
 *  允许数据输出到浏览器
 */
public class CommonMap extends DefaultMap<String> {
    private static final long serialVersionUID = 1L;

    public CommonMap() {
        super();
    }

    public CommonMap(String key,String value) {
        this.put(key, value);
    }

    public CommonMap(Map<String,String>map){
        this.putAll(map);
    }

    public static CommonMap newMap(){
        return new CommonMap();
    }
    /**
     * Parses the text with Maps.parseMap, so "a:1;b:2" gives {a=1, b=2}, and a segment without a
     * colon is skipped.
     */
    public static CommonMap newMap(String input){
        return new CommonMap(Maps.parseMap(input));
    }
    
    public static CommonMap newMap(String key,String value){
        return new CommonMap(key,value);
    }

    public static CommonMap newMap(Map<String,String>map){
        return new CommonMap(map);
    }
}
