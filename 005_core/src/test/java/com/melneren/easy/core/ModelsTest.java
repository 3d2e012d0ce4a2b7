/*
 * Checks the JSON shape of ResultModel envelopes built by success, err and failure. Also checks
 * that JsonModel.parse fills a subclass's fields from a map by field name.
 */
package com.melneren.easy.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melneren.easy.core.model.JsonModel;
import com.melneren.easy.core.model.ResultModel;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * result envelopes and JsonModel.
 */
class ModelsTest {

    /**
     * The getters let the fields be read back when the model is turned to JSON text.
     */
    @lombok.Getter
    static class User extends JsonModel {
        private String name;
        private Integer age;
    }

    @Test
    void resultEnvelopes() {
        JSONObject ok = JSON.parseObject(ResultModel.success(Map.of("id", 7)).toString());
        assertEquals(ResultModel.SUCCESS, ok.getIntValue("code"));
        assertEquals("success", ok.getString("message"));
        assertEquals(7, ok.getJSONObject("data").getIntValue("id"));

        ResultModel<Object> err = ResultModel.err(new IllegalArgumentException("bad id"));
        assertEquals(ResultModel.FAILURE, err.getCode());
        // err uses the exception's toString as the message: class name, a colon, then the
        // exception's message.
        assertEquals("java.lang.IllegalArgumentException: bad id", err.getMessage());
        assertEquals(404, ResultModel.failure(404, "none").getCode());
    }

    @Test
    void jsonModelParsesFieldsByName() {
        User user = new User();
        // Keys with no matching field, such as "other", are ignored.
        user.parse(Map.of("name", "ann", "age", 30, "other", "x"));
        assertEquals("ann", user.name);
        assertEquals(30, user.age);
        assertEquals("ann", JSON.parseObject(user.toString()).getString("name"));

        User wrong = new User();
        // A value whose type does not fit the field (5 for a String) leaves that field null, while
        // the other field is still set.
        wrong.parse(Map.of("name", 5, "age", 30));
        assertNull(wrong.name);
        assertEquals(30, wrong.age);
    }
}
