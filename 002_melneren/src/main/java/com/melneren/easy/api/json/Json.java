/*
 * Jackson serializes a Json as its stored text, unquoted, so new Json("{\"a\":1}") is written as
 * {"a":1}.
 */
package com.melneren.easy.api.json;

import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 已序列化的json串，作为响应体时原样输出
 */
public class Json {

    private final String value;

    public Json(String value) {
        this.value = value;
    }

    @JsonValue
    @JsonRawValue
    public String value() {
        return value;
    }
}
