/*
 * Generates entity, mapper, service and controller sources from web_demo, then checks the files
 * under the test output folder. One test generates through CodeGenerator and EasyGenerate, with
 * and without an explicit entity name and package. It also checks that a startup generator has
 * already written its output. The other test checks that three EasyGenerate classes reject an
 * output folder outside easy.generate.path and write nothing there, but accept one inside it.
 */
package com.melneren.easy.web;

import com.melneren.easy.web.demo.WebDemoApplication;
import com.melneren.easy.web.generate.CodeGenerator;
import com.melneren.easy.web.generate.EasyGenerate;
import com.melneren.easy.web.generate.model.ModuleInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.util.FileSystemUtils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 按MariaDB的表web_demo生成实体、Mapper、Service、Controller的源码，输出到easy.generate.path（target/generated-code）
 */
@SpringBootTest(classes = WebDemoApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class GenerateTest {

    /**
     * Relative to the working directory; it must match easy.generate.path for the asserted paths
     * to line up.
     */
    private static final String OUT = "target/generated-code/";

    @Autowired
    CodeGenerator codeGenerator;
    @Autowired
    EasyGenerate easyGenerate;
    @Autowired
    AutowireCapableBeanFactory beanFactory;

    /**
     * Checks one file per generated layer; the failure message names the missing file.
     */
    private static void assertSources(String dir, String entity) {
        for (String file : new String[]{"entity/" + entity, "mapper/" + entity + "Mapper", "service/I" + entity + "Service",
                "service/impl/" + entity + "ServiceImpl", "controller/" + entity + "Controller"}) {
            assertTrue(new File(OUT + dir + "/" + file + ".java").isFile(), dir + "/" + file);
        }
    }

    @Test
    void generateForTables() throws Exception {
        // Removes earlier output so the assertions only pass on files written by this run.
        FileSystemUtils.deleteRecursively(new File(OUT + "webdemo"));
        FileSystemUtils.deleteRecursively(new File(OUT + "gen"));
        ModuleInfo info = new ModuleInfo();
        info.setAuth("tester");
        // The first entry gives only a table, so the entity name comes from the table (WebDemo)
        // and the files land under webdemo; the second entry names an entity but no table.
        info.setTables(Arrays.asList("web_demo", ""));
        info.setNames(Arrays.asList("", "Skipped"));
        info.setPaths(Arrays.asList("", ""));
        codeGenerator.batchGenerate(info);
        assertSources("webdemo", "WebDemo");

        // The same table with entity name Demo and package gen.named, so the files are expected
        // under gen/named.
        info.setNames(Arrays.asList("Demo", ""));
        info.setPaths(Arrays.asList("gen.named", ""));
        easyGenerate.excute(info);
        assertSources("gen/named", "Demo");
        // 给定实体名的实体仍映射到所生成的数据表
        assertTrue(Files.readString(Path.of(OUT + "gen/named/entity/Demo.java")).contains("@TableName(\"web_demo\")"));

        // 启动时由GeneratorManager运行的生成器（isGenerate = true）
        assertSources("refresh/demo", "WebDemo");
    }

    @Test
    void pathKeptInsideOutputFolder() {
        // Clears both folders so the existence checks below see only this run's effects.
        FileSystemUtils.deleteRecursively(new File(OUT + "below"));
        FileSystemUtils.deleteRecursively(new File("target/elsewhere"));
        ModuleInfo info = new ModuleInfo();
        info.setTables(Arrays.asList("web_demo"));
        info.setNames(Arrays.asList("Demo"));
        info.setPaths(Arrays.asList("inside"));
        // 给定的输出目录须位于easy.generate.path之下
        info.setPath("target/elsewhere");
        assertThrows(IllegalArgumentException.class, () -> easyGenerate.excute(info));
        // createBean builds and autowires each class outside the application context, so all three
        // variants face the same input.
        assertThrows(IllegalArgumentException.class, () -> beanFactory.createBean(com.melneren.easyweb.generate.EasyGenerate.class).excute(info));
        assertThrows(IllegalArgumentException.class, () -> beanFactory.createBean(com.melneren.easyweb.EasyGenerate.class).excute(info));
        // A rejected run must write nothing outside easy.generate.path.
        assertFalse(new File("target/elsewhere").exists());
        // This folder lies inside easy.generate.path, so generation proceeds and package "inside"
        // becomes below/inside.
        info.setPath(OUT + "below");
        easyGenerate.excute(info);
        assertSources("below/inside", "Demo");
    }
}
