package com.melneren.easy.core.utils;

import com.melneren.easy.core.map.Maps;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用于缓存传入classes属性
 */
public class MapClass {
    /**
     * 类的属性
     */
    public Map<String, Field> clazz = Maps.newMap();


    /**
     * 添加一个属性到列表
     *
     * @param field 字段
     */
    public void addField(Field field) {
        // A field with the same name replaces the one stored earlier, so only the last one added
        // per name is kept.
        clazz.put(field.getName(), field);
    }

    /**
     * 获取类的属性列表
     *
     * @return 类的属性列表
     */
    public Set<String> getFieldNames() {
        // This is a view of the live map, so later additions show up here.
        return clazz.keySet();
    }

    /**
     * 获取一个属性
     *
     * @param fieldName 字段名
     * @return java.lang.reflect.Field
     */
    public Field getField(String fieldName) {
        return clazz.get(fieldName);
    }

    /**
     * 是否包含字段
     *
     * @param fieldName 字段名
     * @return boolean
     */
    public boolean haveField(String fieldName) {
        return clazz.containsKey(fieldName);
    }

    /**
     * 重写toString()方法
     *
     * @return java.lang.String
     */
    @Override
    public String toString() {
        return clazz.toString();
    }

    /**
     * 获取字段Map缓存
     *
     * @return 字段Map缓存
     */
    public Map<String, Field> getMap() {
        // Returns the backing map itself; changes made through it affect this cache.
        return clazz;
    }

    /**
     * 获取字段缓存列表
     *
     * @return 字段缓存列表
     */
    public List<Field> getFields() {
        // Copies into a new list, so later changes to the cache do not reach this list.
        return new ArrayList<>(clazz.values());
    }
}
