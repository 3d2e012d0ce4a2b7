/*
 * Spring Boot test application that scans com.melneren.easy and defines a full stack for table
 * web_demo: an entity, a MyBatis mapper, a service interface with its implementation, a controller
 * under /demo, and a code generator. Each layer extends a library base class typed by the layer
 * below it. The controller is typed by the service and entity, and the service by the mapper and
 * entity, so the behaviour comes from the base classes. The generator is marked to run at startup,
 * and its only own code sets the package and table it works on.
 */
package com.melneren.easy.web.demo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.melneren.easy.database.annotations.TableBean;
import com.melneren.easy.swagger.annotations.SpringController;
import com.melneren.easy.web.generate.annotations.EasyGenerater;
import com.melneren.easy.web.generate.core.AbstractGenerator;
import com.melneren.easy.web.web.annotations.SpringService;
import com.melneren.easy.web.web.controller.AbstractController;
import com.melneren.easy.web.web.mybatis.AbstractMapper;
import com.melneren.easy.web.web.service.AbstractService;
import com.melneren.easy.web.web.service.impl.AbstractServiceImpl;

import lombok.Data;
import org.apache.ibatis.annotations.Mapper;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 测试应用：表web_demo（schema.sql）上的实体、Mapper、Service、Controller，及启动时生成代码的生成器
 */
@SpringBootApplication(scanBasePackages = "com.melneren.easy")
public class WebDemoApplication {

    @Data
    @TableBean(value = "web_demo", todo = "测试表")
    public static class WebDemo {
        /**
         * The id is assigned by the database's auto-increment through MyBatis-Plus, so inserts
         * leave it null.
         */
        @TableId(type = IdType.AUTO)
        private Long id;
        private String name;
        private Integer age;
    }

    @Mapper
    public interface WebDemoMapper extends AbstractMapper<WebDemo> {
    }

    public interface WebDemoService extends AbstractService<WebDemoMapper, WebDemo> {
    }

    @SpringService(todo = "测试表业务")
    public static class WebDemoServiceImpl extends AbstractServiceImpl<WebDemoMapper, WebDemo> implements WebDemoService {
    }

    @SpringController(value = "/demo", todo = "测试表接口")
    public static class WebDemoController extends AbstractController<WebDemoService, WebDemo> {
    }

    @EasyGenerater(value = "webDemoGenerate", isGenerate = true, todo = "启动时生成测试表的代码")
    public static class WebDemoGenerate extends AbstractGenerator {
        @Override
        public void afterPropertiesSet() {
            packageName = "refresh.demo";
            tableName = "web_demo";
        }
    }
}
