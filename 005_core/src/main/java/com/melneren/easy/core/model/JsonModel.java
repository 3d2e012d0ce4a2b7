/*
 * Base model that copies map entries into a subclass's declared fields by matching each field name
 * to a key, and renders itself as fastjson JSON.
 */
package com.melneren.easy.core.model;

import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 通过反射按字段名从Map中赋值
 */
public class JsonModel {
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    @SuppressWarnings("all")
    public void parse(Map<String, Object> data) {
        // Only the runtime class's own fields are visited, so inherited fields are not filled, and
        // keys with no matching field are ignored.
        Field[] fields = this.getClass().getDeclaredFields();
        String name = null;
        for (Field field : fields) {
            name = getName(field);
            if (data.containsKey(name)) {
                try {
                    field.setAccessible(true);
                    // A value of the wrong type throws here; the error is logged and the next
                    // field is still tried.
                    field.set(this, data.get(name));
                } catch (Exception e) {
                    LogUtils.err(getClass(), e);
                }
            }
        }
    }

    private String getName(Field field) {
        return field.getName();
    }
}
