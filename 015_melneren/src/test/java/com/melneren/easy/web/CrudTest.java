/*
 * End-to-end tests on the web_demo table. They exercise the REST routes inherited from
 * AbstractController, then the service's raw SQL methods, including the paged query and its count
 * SQL, and finally the argument check that JobAspect applies to @EasyJob methods. Each database
 * test starts by emptying the table, so row counts and ids are deterministic. Results are checked
 * through the HTTP responses and also directly with JdbcTemplate.
 */
package com.melneren.easy.web;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melneren.easy.database.local.Page;
import com.melneren.easy.web.demo.WebDemoApplication;
import com.melneren.easy.web.demo.WebDemoApplication.WebDemo;
import com.melneren.easy.web.demo.WebDemoApplication.WebDemoService;
import com.melneren.easyweb.annotations.EasyJob;
import com.melneren.easyweb.aop.JobAspect;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.aop.aspectj.annotation.AspectJProxyFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 继承AbstractController的接口及Service的原生SQL方法，作用在MariaDB的表web_demo上
 */
@SpringBootTest(classes = WebDemoApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CrudTest {

    @Autowired
    TestRestTemplate rest;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    WebDemoService service;

    /**
     * A null json sends no body; params fill the {name} template variables of the URL in order.
     */
    private String post(String url, Object json, Object... params) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject(url, new HttpEntity<>(json == null ? null : JSON.toJSONString(json), headers), String.class, params);
    }

    /**
     * Reads straight from the table with JDBC, so updates are checked independently of the service
     * layer.
     */
    private String nameOf(long id) {
        return jdbc.queryForObject("select name from web_demo where id = ?", String.class, id);
    }

    @Test
    void crudRoutes() {
        jdbc.update("delete from web_demo");
        assertEquals("true", post("/demo/insert?name={name}&age={age}", null, "a", 1));
        assertEquals("true", post("/demo/insertBatch", Arrays.asList(JSONObject.parseObject("{name:'b',age:2}"), JSONObject.parseObject("{name:'c',age:3}"))));
        // Ordered by id so ids.get(0), get(1) and get(2) are rows a, b and c.
        List<Long> ids = jdbc.queryForList("select id from web_demo order by id", Long.class);
        assertEquals(3, ids.size());

        // With 3 rows, page 2 of size 2 holds only the third row, c, while total still counts all
        // 3; the page's rows come back under "records".
        JSONObject page = JSON.parseObject(post("/demo/page?pageNum=2&pageSize=2", null));
        assertEquals(3, page.getIntValue("total"));
        assertEquals("c", page.getJSONArray("records").getJSONObject(0).getString("name"));

        assertEquals("true", post("/demo/updateById?id={id}&name=z", null, ids.get(0)));
        assertEquals("z", nameOf(ids.get(0)));
        assertEquals("true", post("/demo/updateBatchById", Arrays.asList(JSONObject.parseObject("{id:" + ids.get(1) + ",name:'y'}"), JSONObject.parseObject("{id:" + ids.get(2) + ",name:'x'}"))));
        assertEquals("y", nameOf(ids.get(1)));
        assertEquals("x", nameOf(ids.get(2)));

        assertEquals("true", post("/demo/deleteById?id={id}", null, ids.get(0)));
        // subList(1, 3) sends the ids of the second and third rows as a JSON array.
        assertEquals("true", post("/demo/deleteBatchById", ids.subList(1, 3)));
        assertEquals(0, jdbc.queryForObject("select count(*) from web_demo", Integer.class));
    }

    @Test
    void rawSqlMethods() {
        jdbc.update("delete from web_demo");
        for (String name : new String[]{"r1", "r2", "r3"}) {
            assertTrue(service.insert("insert into web_demo(name, age) values ('" + name + "', 5)"));
        }
        // Page and count results below depend on this id ordering: r1, r2, r3.
        List<WebDemo> all = service.select("select * from web_demo order by id");
        assertEquals(3, all.size());
        // Generic types are erased, so the list could hold maps without failing here; this check
        // proves the rows were mapped to WebDemo.
        assertInstanceOf(WebDemo.class, all.get(0));
        assertEquals("r2", service.selectOne("select * from web_demo where name = 'r2'").getName());
        assertEquals(3, service.selectCount("select count(*) from web_demo"));

        // The arguments are pageSize then pageNum: size 2, page 2 gives offset 2 and only r3.
        Page<WebDemo> page = service.page("select * from web_demo order by id", 2, 2);
        assertEquals(3, page.getTotal());
        assertEquals(1, page.getData().size());
        assertEquals("r3", page.getData().get(0).getName());
        // Size 2, page 1 returns r1 and r2.
        assertEquals(2, service.pageNoTotal("select * from web_demo order by id", 2, 1).size());
        // 总数：大写关键字、列中的子查询、where中重复所查的列
        assertEquals(3, service.page("SELECT * FROM web_demo ORDER BY id", 2, 1).getTotal());
        // The count SQL must skip the from inside the column subquery, becoming "select count(*)
        // from web_demo d".
        assertEquals(3, service.page("select d.*, (select max(age) from web_demo) m from web_demo d", 2, 1).getTotal());
        // The where clause survives in the count SQL, so only r2 is counted.
        assertEquals(1, service.page("select name from web_demo where name = 'r2'", 2, 1).getTotal());

        List<Object> ids = Arrays.asList(all.get(0).getId(), all.get(1).getId());
        assertTrue(service.updateByIds(ids, "age = 7"));
        assertEquals(2, jdbc.queryForObject("select count(*) from web_demo where age = 7", Integer.class));
        // Only the third row still has age 5, so only r3 becomes 'u'.
        assertTrue(service.update("update web_demo set name = 'u' where age = 5"));
        assertEquals("u", nameOf(all.get(2).getId()));
        assertTrue(service.deleteByIds(ids));
        assertTrue(service.delete("delete from web_demo where name = 'u'"));
        assertEquals(0, service.selectCount("select count(*) from web_demo"));
        // With the table empty, page returns null rather than an empty Page.
        assertNull(service.page("select * from web_demo", 2, 1));
    }

    /**
     * Public and non-final so the proxy factory can build a subclass proxy around it.
     */
    public static class Job {
        @EasyJob(todo = "任务")
        public String run(String name) {
            return "ran " + name;
        }
    }

    @Test
    void easyJobChecksAllArguments() {
        // 未指定params时按Scope.ALL校验全部参数，有空值则不执行
        AspectJProxyFactory factory = new AspectJProxyFactory(new Job());
        factory.addAspect(new JobAspect());
        Job job = factory.getProxy();
        assertEquals("ran a", job.run("a"));
        // A null argument makes the proxied call return null without running the method body.
        assertNull(job.run(null));
    }
}
