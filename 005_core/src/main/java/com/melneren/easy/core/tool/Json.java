/*
 * Serialises any object with fastjson as indented text, keeping null-valued fields and map entries
 * instead of dropping them.
 */
package com.melneren.easy.core.tool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * JSON输出工具
 */
public class Json {

    /**
     * 格式化输出JSON文本
     */
    public static String pretty(Object o) {
        return JSON.toJSONString(o, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue);
    }
}
