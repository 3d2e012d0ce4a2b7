/*
 * Demo application that gives the documentation tests something to describe: a group marker, one
 * REST controller with a GET and a POST mapping, a request body type and a plain component.
 * Scanning starts at com.melneren.easy, so these nested classes are picked up as beans.
 */
package com.melneren.easy.api.demo;

import com.melneren.easy.api.annotations.ApiGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 测试应用：分组demo收录标有@RestController的Bean
 */
@SpringBootApplication(scanBasePackages = "com.melneren.easy")
public class ApiDemoApplication {

    /**
     * Group demo collects beans annotated with RestController, so DocDemoController belongs to it
     * and PlainBean does not.
     */
    @ApiGroup(group = "demo", clses = RestController.class, todo = "测试分组")
    public static class DemoGroup {
    }

    @Api(tags = "示例")
    @RestController
    @RequestMapping("/doc")
    public static class DocDemoController implements Serializable {

        @ApiOperation("问候")
        @ApiImplicitParams(@ApiImplicitParam(name = "zone", paramType = "query", dataType = "string"))
        @GetMapping("/hello/{id}")
        public String hello(@PathVariable Long id, @RequestParam("who") String name, String zone, @RequestParam(defaultValue = "kg") String unit) {
            return name + id + zone + unit;
        }

        @PostMapping("/save")
        public DocDemo save(@RequestBody DocDemo demo) {
            return demo;
        }
    }

    /**
     * Body type of save, expected in the documentation as #/definitions/DocDemo.
     */
    public static class DocDemo {
        public String title;
    }

    /**
     * A component outside the demo group's annotation filter.
     */
    @Component
    public static class PlainBean {
    }
}
