/*
 * Boots the demo application on a random port and checks the documentation endpoints over HTTP:
 * the Swagger 2.0 JSON for the demo group, the list of group members, the 400 answer when
 * documentation is switched off, and that scanning two configuration packages together registers
 * one bean of the older ApiConfiguration type. All tests share one running context, so the disable
 * flag changed in one test is restored in a finally block before the others run.
 */
package com.melneren.easy.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melneren.easy.api.config.ApiProperties;
import com.melneren.easy.api.demo.ApiDemoApplication;
import com.melneren.easy.api.demo.ApiDemoApplication.DocDemoController;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.http.HttpStatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
        // group=demo picks the group declared on DemoGroup; the body is read as text and parsed so
        // single JSON keys can be checked.
        JSONObject doc = JSON.parseObject(rest.getForObject("/service-api/api-docs?group=demo", String.class));
        assertEquals("2.0", doc.getString("swagger"));
        // The same title ApiDemo is expected again below for the request without a group.
        assertEquals("ApiDemo", doc.getJSONObject("info").getString("title"));
        // The path key keeps the mapping template as written, /doc plus /hello/{id}, and the
        // operation sits under the lower-case HTTP method name.
        JSONObject hello = doc.getJSONObject("paths").getJSONObject("/doc/hello/{id}").getJSONObject("get");
        // The summary is the text of @ApiOperation on hello.
        assertEquals("问候", hello.getString("summary"));
        // 每个参数一项，required同Spring：有defaultValue的@RequestParam与未标注的参数可不传，@RequestBody必传
        assertEquals("zone:query:false,id:path:true,who:query:true,unit:query:false", hello.getJSONArray("parameters").stream()
                .map(p -> ((JSONObject) p).getString("name") + ":" + ((JSONObject) p).getString("in") + ":" + ((JSONObject) p).getBooleanValue("required"))
                .collect(Collectors.joining(",")));
        // save takes a @RequestBody DocDemo, so its single parameter is expected to be a required
        // body parameter.
        JSONObject save = doc.getJSONObject("paths").getJSONObject("/doc/save").getJSONObject("post");
        assertEquals("body", save.getJSONArray("parameters").getJSONObject(0).getString("in"));
        assertTrue(save.getJSONArray("parameters").getJSONObject(0).getBooleanValue("required"));
        // The body schema refers to a definition named after the simple class name DocDemo.
        assertEquals("#/definitions/DocDemo", save.getJSONArray("parameters").getJSONObject(0).getJSONObject("schema").getString("$ref"));

        // 未给分组：只有基本信息
        JSONObject none = JSON.parseObject(rest.getForObject("/service-api/api-docs", String.class));
        assertEquals("ApiDemo", none.getJSONObject("info").getString("title"));
        // Without a group the answer has no paths key at all, not an empty one.
        assertNull(none.get("paths"));
    }

    @Test
    void groupMembers() {
        // 只收录标有@RestController的Bean，PlainBean不在其中；实现了接口的Bean以自身的类列出
        List<String> demo = JSON.parseObject(rest.getForObject("/service-api/apis/get", String.class)).getJSONArray("demo").toJavaList(String.class);
        // The list holds exactly one name. DocDemoController implements Serializable yet appears
        // under its own class name, and PlainBean is absent because it has no @RestController.
        assertEquals(List.of(DocDemoController.class.getName()), demo);
    }

    @Test
    void disabledAnswers400() {
        // ApiProperties is the bean the running server reads, so this changes the live answer at
        // once.
        apiProperties.setDisable(true);
        try {
            assertEquals(HttpStatus.BAD_REQUEST, rest.getForEntity("/service-api/api-docs?group=demo", String.class).getStatusCode());
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the shared context
            // disabled.
            apiProperties.setDisable(false);
        }
    }

    @Test
    void olderConfigurationScannedBesideCurrent() {
        // 两个包中同名的ApiConfiguration一起扫描时Bean名不冲突
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        // A fresh context, separate from the test's Spring Boot context, scans both configuration
        // packages; Spring refuses two different classes registered under the same bean name.
        context.scan("com.melneren.easy.api.config", "com.melneren.easyapi.config");
        // Exactly one bean of the older ApiConfiguration type must be present.
        assertEquals(1, context.getDefaultListableBeanFactory().getBeanNamesForType(com.melneren.easyapi.config.ApiConfiguration.class).length);
    }
}
