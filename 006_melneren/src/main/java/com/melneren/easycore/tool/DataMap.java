/*
 * Stores values in a map whose keys may name a path. A key containing the separator is split into
 * segments: every segment but the last names a nested map, created on demand, and the last holds
 * the value. put, get and remove split the key the same way and walk the path recursively through
 * putData, getData and the private remove. Keys without the separator go straight to the top map.
 */
package com.melneren.easycore.tool;

import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.tool.Ops;
import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 实现类Map结构数据存取,结构数据KEY可按特定分隔符构造多层树结构
 */
public class DataMap {

    /**
     * Used by check whenever no separator is given.
     */
    public static final String DEFAULT_SEPARATOR = ":";

    private Map<String, Object> dataMap;

    /**
     * Matched literally, since put, get and remove pass it through Pattern.quote before splitting;
     * characters such as "." or "|" are not read as regex.
     */
    private String separator;

    public DataMap(Map<String, Object> dataMap) {
        this(dataMap, null);
    }

    public DataMap(String separator) {
        this(null, separator);
    }

    /**
     * check replaces a null argument, so dataMap and separator are never null after construction.
     * A supplied map is kept by reference, so later puts change the caller's map.
     */
    public DataMap(Map<String, Object> dataMap, String separator) {
        this.dataMap = dataMap;
        this.separator = separator;
        check();
    }

    private void check() {
        if (dataMap == null) {
            dataMap = Maps.newMap();
        }
        if (separator == null) {
            separator = DEFAULT_SEPARATOR;
        }
    }

    public void put(String key, Object value) {
        if (key.contains(this.separator)) {
            // String.split drops trailing empty segments, so "a:b:" is stored exactly like "a:b".
            putData(dataMap, key.split(Pattern.quote(this.separator)), 0, value);
        } else {
            dataMap.put(key, value);
        }
    }

    /**
     * Stores the array as a list under the literal key; unlike the other puts it never splits on
     * the separator.
     */
    public void put(String key, Object[] values) {
        dataMap.put(key, Arrays.asList(values));
    }

    /**
     * A call with a single String binds to put(String, Object), so this runs for two or more
     * strings or a String array. With the separator in the key, only values[0] is stored. Zero
     * values throws on values[0].
     */
    public void put(String key, String... values) {
        if (key.contains(this.separator)) {
            putData(dataMap, key.split(Pattern.quote(this.separator)), 0, values[0]);
        } else {
            if (values.length > 1) {
                dataMap.put(key, Arrays.asList(values));
            } else {
                dataMap.put(key, values[0]);
            }
        }
    }

    /**
     * Returns the map it was given, so the parent puts back the child map it recursed into. For
     * "a:b:c" the segments are a, b and c: at i=0 and i=1 the nested map is fetched or created,
     * and at i=2 the value is put. An existing value at an intermediate segment must be a map, or
     * the cast throws.
     */
    private Map<String, Object> putData(Map<String, Object> dataMap, String[] keyElements, int i, Object value) {
        Map<String, Object> elementMap = (Map) dataMap.get(keyElements[i]);
        // A segment that Ops.isNotEmpty rejects ends the walk: the value is stored under it and
        // the remaining segments are ignored.
        if (keyElements.length - 1 > i && Ops.isNotEmpty(keyElements[i])) {
            if (elementMap == null) {
                elementMap = Maps.newMap();
            }
            dataMap.put(keyElements[i], putData(elementMap, keyElements, i + 1, value));
        } else {
            dataMap.put(keyElements[i], value);
        }
        return dataMap;
    }

    /**
     * Gives null when any segment along the path was never stored.
     */
    public Object get(String key) {
        if (key.contains(this.separator)) {
            String[] keyElements = key.split(Pattern.quote(this.separator));
            return getData(dataMap, keyElements, 0);
        } else {
            return dataMap.get(key);
        }
    }

    /**
     * Walks the same path as putData; each intermediate segment must map to a nested map, and a
     * segment that was never stored gives null.
     */
    private Object getData(Map<String, Object> dataMap, String[] keyElements, int i) {
        if (dataMap == null) {
            return null;
        }
        if (keyElements.length - 1 > i && Ops.isNotEmpty(keyElements[i])) {
            return getData((Map) dataMap.get(keyElements[i]), keyElements, i + 1);
        } else {
            return dataMap.get(keyElements[i]);
        }
    }

    /**
     * Returns the removed leaf value, or null if there was none.
     */
    public Object remove(String key) {
        if (key.contains(this.separator)) {
            return remove(dataMap, key.split(Pattern.quote(this.separator)), 0);
        } else {
            return dataMap.remove(key);
        }
    }

    /**
     * Removes only the leaf; parent maps stay even when left empty. A segment that was never
     * stored gives null.
     */
    private Object remove(Map<String, Object> dataMap, String[] keyElements, int i) {
        if (dataMap == null) {
            return null;
        }
        if (keyElements.length - 1 > i && Ops.isNotEmpty(keyElements[i])) {
            return remove((Map) dataMap.get(keyElements[i]), keyElements, i + 1);
        } else {
            return dataMap.remove(keyElements[i]);
        }
    }

    /**
     * Renders the nested maps as nested JSON objects.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(dataMap);
    }

    /**
     * Writes twelve leaves under key1, key2, key3, reads one back, and prints the JSON tree before
     * and after removing that leaf.
     */
    public static void main(String[] args) {
        DataMap dataMap = new DataMap(DEFAULT_SEPARATOR);

        dataMap.put("key1:key2:key3:key41", "123");
        dataMap.put("key1:key2:key3:key42", "123");
        dataMap.put("key1:key2:key3:key43", "123");
        dataMap.put("key1:key2:key3:key44", "123");
        dataMap.put("key1:key2:key3:key45", "123");
        dataMap.put("key1:key2:key3:key46", "123");
        dataMap.put("key1:key2:key3:key47", "123");
        dataMap.put("key1:key2:key3:key48", "123");
        dataMap.put("key1:key2:key3:key49", "123");
        dataMap.put("key1:key2:key3:key50", "123");
        dataMap.put("key1:key2:key3:key51", "123");
        dataMap.put("key1:key2:key3:key52", "123");
        Object value = dataMap.get("key1:key2:key3:key44");
        System.out.println(value);
        System.out.println(dataMap);
        dataMap.remove("key1:key2:key3:key44");
        System.out.println(dataMap);
    }

}
