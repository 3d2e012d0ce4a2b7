/*
 * Boots the whole application on a random port and drives its demos through the context,
 * TestRestTemplate and JdbcTemplate. Output from asynchronous or printing code is checked through
 * captured stdout. The CRUD test reads rows straight from the database to see what each route
 * changed, and keys its rows by a unique name.
 */
package com.melneren.easy;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melneren.easy.asyn.AsynBoot;
import com.melneren.easy.factory.CallTest;
import com.melneren.easy.test.service.UserService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.ApplicationContext;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 示例程序的各个演示：消息、工厂接口、用户接口及其异常响应、继承的增删改查接口、接口文档分组
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class SampleDemoTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private TestRestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void asynBootMessageReachesItsSubscribe(CapturedOutput output) throws Exception {
        // Runs the refresh hook again by hand; the message arrives asynchronously, so stdout is
        // polled every 50 ms for up to 5 seconds.
        context.getBean(AsynBoot.class).doOnRefreshed(context);
        long end = System.currentTimeMillis() + 5000;
        while (!output.getOut().contains("easy-asyn-channel => 发送消息") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Checks again so that a timeout fails with the captured output shown.
        assertThat(output.getOut()).contains("easy-asyn-channel => 发送消息");
    }

    @Test
    void callTestReachesTestHandler(CapturedOutput output) {
        assertThat(context.getBean(CallTest.class).test("默认工厂模式", 15)).isEqualTo("success");
        // The handler prints its arguments as a map, so the call's parameters must appear in
        // stdout.
        assertThat(output.getOut()).contains("{msg=默认工厂模式, length=15}");
    }

    @Test
    void userTestAndThrowException() {
        // The route answers with the hash code of the UserService it uses, so equality shows it is
        // the context's own bean.
        assertThat(rest.getForObject("/user/test?name=a&age=1", String.class))
                .isEqualTo(String.valueOf(context.getBean(UserService.class).hashCode()));
        JSONObject err = JSON.parseObject(rest.getForObject("/user/throwException", String.class));
        // The error body carries code 1, and its message is the exception's toString.
        assertThat(err.getIntValue("code")).isEqualTo(1);
        assertThat(err.getString("message")).isEqualTo("java.lang.Exception: 测试接口是否正常返回");
    }

    @Test
    void inheritedCrudRoutesChangeUserRows() {
        // A nanoTime suffix keeps this run's rows apart from any others, since every query filters
        // by name.
        String name = "demo-" + System.nanoTime();
        assertThat(rest.getForObject("/user/insert?name={n}&age=20", String.class, name)).isEqualTo("true");
        // The insert route answers only "true", so the new id is looked up by name.
        Long id = jdbc.queryForObject("select id from user where name = ?", Long.class, name);
        rest.getForObject("/user/updateById?id={id}&age=21", String.class, id);
        assertThat(ages(name)).containsExactly(21);

        post("/user/insertBatch", "[{\"name\":\"" + name + "\",\"age\":1},{\"name\":\"" + name + "\",\"age\":2}]");
        // Ordered by id, ids holds the single insert at index 0 and the two batch rows at 1 and 2,
        // as long as ids grow with insertion.
        List<Long> ids = jdbc.queryForList("select id from user where name = ? order by id", Long.class, name);
        post("/user/updateBatchById", "[{\"id\":" + ids.get(1) + ",\"age\":11},{\"id\":" + ids.get(2) + ",\"age\":12}]");
        // Ages in id order: 21 from the update, then the batch rows' 1 and 2 changed to 11 and 12.
        assertThat(ages(name)).containsExactly(21, 11, 12);
        // Page 1 of size 2 over three matching rows: total counts all 3 while records holds 2.
        JSONObject page = JSON.parseObject(rest.getForObject("/user/page?pageNum=1&pageSize=2&name={n}", String.class, name));
        assertThat(page.getIntValue("total")).isEqualTo(3);
        assertThat(page.getJSONArray("records")).hasSize(2);

        rest.getForObject("/user/deleteById?id={id}", String.class, id);
        assertThat(ages(name)).containsExactly(11, 12);
        // subList(1, 3) is the two batch ids; List.toString prints them as "[a, b]", which is a
        // valid JSON array.
        post("/user/deleteBatchById", ids.subList(1, 3).toString());
        assertThat(ages(name)).isEmpty();
    }

    @Test
    void httpServiceDocGroupIsServed() {
        // The group list is keyed by group name, and this named group must be among them.
        assertThat(JSON.parseObject(rest.getForObject("/service-api/apis/get", String.class))).containsKey("HttpService文档");
        JSONObject doc = JSON.parseObject(rest.getForObject("/service-api/api-docs?group={g}", String.class, "HttpService文档"));
        assertThat(doc.getString("swagger")).isEqualTo("2.0");
        assertThat(doc.getJSONObject("info").getString("title")).isEqualTo("001_easy");
    }

    private List<Integer> ages(String name) {
        // Ordered by id, so ages come back in insertion order.
        return jdbc.queryForList("select age from user where name = ? order by id", Integer.class, name);
    }

    /**
     * Sends a JSON body; every batch route must answer "true".
     */
    private void post(String url, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        assertThat(rest.postForObject(url, new HttpEntity<>(json, headers), String.class)).isEqualTo("true");
    }
}
