package com.melneren.easycore.tool;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义map
 */
public class DefaultMap extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public DefaultMap() {
        super();
    }

    public DefaultMap(String key, Object value) {
        super();
        put(key, value);
    }

    /**
     * 获取指定key的值
     *
     * @param key
     * @return
     */
    public <T> T getValue(String key) {
        return getValue(key, null);
    }

    /**
     * 获取指定key的值
     *
     * @param key
     * @param defaultValue 不存在指定key中返回的默认值
     * @return
     */
    public <T> T getValue(String key, T defaultValue) {
        // A key mapped to null returns null, not defaultValue. The cast is unchecked, so a wrong T
        // throws ClassCastException at the caller.
        if (this.containsKey(key)) return (T) get(key);
        return defaultValue;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public <T> Map<String, T> getMap() {
        Map<String, T> tmp = new HashMap<>();
        for (String key : this.keySet()) {
            tmp.put(key, getValue(key));
        }
        return tmp;
    }

    //快速通过kv创建
    public static DefaultMap create(String... kvs) {
        // Each "k:v" entry adds a String value; entries without ":" or without a value ("k:") are
        // skipped and text after a second ":" is dropped.
        DefaultMap defaultMap = new DefaultMap();
        String[] ksArray = null;
        for (String kv : kvs) {
            if (kv.contains(":")) {
                ksArray = kv.split(":");
                if (ksArray.length > 1) {
                    defaultMap.put(ksArray[0], ksArray[1]);
                }
            }
        }
        return defaultMap;
    }
}
