package com.melneren.easy.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melneren.easy.api.config.ApiProperties;
import com.melneren.easy.api.demo.ApiDemoApplication;
import com.melneren.easy.api.demo.ApiDemoApplication.DocDemoController;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * /service-api/api-docs按@ApiGroup的分组答Swagger 2.0 JSON，/service-api/apis/get列出分组
 */
@SpringBootTest(classes = ApiDemoApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ApiDocsTest {

    @Autowired
    TestRestTemplate rest;
    @Autowired
    ApiProperties apiProperties;

    @Test
    void groupDocs() {
        JSONObject doc = JSON.parseObject(rest.getForObject("/service-api/api-docs?group=demo", String.class));
        assertEquals("2.0", doc.getString("swagger"));
        assertEquals("ApiDemo", doc.getJSONObject("info").getString("title"));
        JSONObject hello = doc.getJSONObject("paths").getJSONObject("/doc/hello/{id}").getJSONObject("get");
        assertEquals("问候", hello.getString("summary"));
        JSONArray params = hello.getJSONArray("parameters");
        assertEquals("id:path,who:query", params.getJSONObject(0).getString("name") + ":" + params.getJSONObject(0).getString("in")
                + "," + params.getJSONObject(1).getString("name") + ":" + params.getJSONObject(1).getString("in"));
        JSONObject save = doc.getJSONObject("paths").getJSONObject("/doc/save").getJSONObject("post");
        assertEquals("body", save.getJSONArray("parameters").getJSONObject(0).getString("in"));
        assertEquals("#/definitions/DocDemo", save.getJSONArray("parameters").getJSONObject(0).getJSONObject("schema").getString("$ref"));

        // 未给分组：只有基本信息
        JSONObject none = JSON.parseObject(rest.getForObject("/service-api/api-docs", String.class));
        assertEquals("ApiDemo", none.getJSONObject("info").getString("title"));
        assertNull(none.get("paths"));
    }

    @Test
    void groupMembers() {
        // 只收录标有@RestController的Bean，PlainBean不在其中
        List<String> demo = JSON.parseObject(rest.getForObject("/service-api/apis/get", String.class)).getJSONArray("demo").toJavaList(String.class);
        assertEquals(List.of(DocDemoController.class.getName()), demo);
    }

    @Test
    void disabledAnswers400() {
        apiProperties.setDisable(true);
        try {
            assertEquals(HttpStatus.BAD_REQUEST, rest.getForEntity("/service-api/api-docs?group=demo", String.class).getStatusCode());
        } finally {
            apiProperties.setDisable(false);
        }
    }
}
