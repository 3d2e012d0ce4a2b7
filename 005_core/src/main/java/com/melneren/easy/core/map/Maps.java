/*
 * Static helpers that create EasyMap, TableMap and ConcurrentHashMap instances, parse key:value;
 * text into a map, recast or flatten maps, test for emptiness and wrap a map as a fastjson
 * JSONObject. replaceKey and removeKeyWithEmptyValue change the given map in place and return that
 * same map.
 */
package com.melneren.easy.core.map;

import com.alibaba.fastjson.JSONObject;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.core.loggers.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对象转MAP，或是通用返回类型，可以序列化为JAVA对象,或通过JAVA对象反序列化为通用类型
 */
public final class Maps {


    public static <K, V> EasyMap<K, V> newMap() {
        return EasyMap.of();
    }

    public static <K, V> EasyMap<K, V> newMap(K key, V value) {
        return EasyMap.of(key, value);
    }

    public static EasyMap<Object, Object> newMap(Object... os) {
        EasyMap<Object, Object> map = EasyMap.of();
        // A null or odd-length argument list cannot be paired, so a warning is logged and an empty
        // map returned; newMap("a", 1, "b") gives {}.
        if (os == null || os.length % 2 != 0) {
            Logger.warn("Wrong length of os:" + (os == null ? null : os.length));
            return map;
        }
        // Steps by two, so newMap("a", 1, "b", 2) gives {a=1, b=2}.
        for (int i = 0; i < os.length; i += 2) {
            map.put(os[i], os[i + 1]);
        }
        return map;
    }

    public static <V> TableMap<V> newTableMap(String key,V... value) {
        return TableMap.of(key,value);
    }

    /**
     * 将一个key:value;key1:value1;key2:value2格式的字符串解析为MAP
     *
     * @param input
     * @return
     */
    public static EasyMap<String, String> parseMap(String input) {
        // Text is split on ';', then each segment on ':'; keys and values are trimmed. Traces:
        // "a:b:c" keeps a=b and drops the rest; "a:" splits to one element and is skipped; ":1"
        // gives an empty key mapped to "1".
        if (Ops.isNotEmpty(input)) {
            String[] arr = null;
            EasyMap<String, String> map = Maps.newMap();
            for (String kv : input.split(";")) {
                if (kv.contains(":")) {
                    arr = kv.split(":");
                    if (arr.length > 1)
                        map.put(arr[0].trim(), arr[1].trim());
                }
            }
            return map;
        } else {
            return Maps.newMap();
        }
    }

    /**
     * The cast to T is unchecked, so a value of the wrong type fails only later, where it is used
     * as T.
     */
    @SuppressWarnings("unchecked")
    public static <T> EasyMap<String, T> wrapMap(Map<String, Object> map) {
        EasyMap<String, T> tmp = Maps.newMap();
        for (String key : map.keySet()) {
            tmp.put(key, (T) map.get(key));
        }
        return tmp;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }


    public static JSONObject toJson(Map<String, Object> model) {
        return new JSONObject(model);
    }

    /**
     * 将原Key装换成新的Key
     *
     * @param oldKey
     * @param newKey
     * @return
     */
    public static <K, V> Map<K, V> replaceKey(Map<K, V> map, K oldKey, K newKey) {
        if (map.containsKey(oldKey)) {
            map.put(newKey, map.remove(oldKey));
        }
        return map;
    }

    /**
     * 将MAP中为空的VALUE的KEY删除
     *
     * @return
     */
    public static <K, V> Map<K, V> removeKeyWithEmptyValue(Map<K, V> map) {
        map.entrySet().removeIf(entry -> Ops.isEmpty(entry.getValue()));
        return map;
    }

    /**
     * Keeps only the first element of each array, so {a=[x,y]} gives {a=x}; keys whose array
     * Ops.isNotEmpty rejects are left out.
     */
    public static <V> EasyMap<String,V> parseArrayMap(Map<String,V[]> arraysMap){
        EasyMap<String,V> params = EasyMap.of();
        V[] values = null;
        for(String name:arraysMap.keySet()){
            values = arraysMap.get(name);
            if(Ops.isNotEmpty(values))
                params.put(name,values[0]);
        }

        return params;
    }

    /**
     * ConcurrentHashMap rejects null keys and null values.
     */
    public static <K, V> Map<K, V> newConcurrentHashMap() {
        return new ConcurrentHashMap<>();
    }
}
