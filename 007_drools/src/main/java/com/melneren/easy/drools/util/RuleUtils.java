/*
 * Loads rule and template text from a file or from the classpath, and parses rules with
 * RuleBuilder. It also builds rule text after an executor's filter and renders it through
 * Velocity.
 */
package com.melneren.easy.drools.util;

import com.melneren.easy.drools.builder.RuleBuilder;
import com.melneren.easy.drools.builder.RuleBuilder.RuleBody;
import com.melneren.easy.drools.executor.RuleExecutor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 规则工具类
 */
public class RuleUtils {

    /**
     * 读取规则文件并解析
     *
     * @param rulePath 文件路径或类路径资源，如rule/rule.txt
     */
    public static RuleBody importRule(String rulePath) throws IOException {
        return RuleBuilder.parseRule(read(rulePath));
    }

    /**
     * 读取文本：文件存在时读文件，否则读类路径资源
     */
    public static String read(String path) throws IOException {
        File file = new File(path);
        // A path naming an existing regular file wins over a classpath resource of the same name;
        // a directory falls through to the classpath lookup.
        if (file.isFile()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = RuleUtils.class.getClassLoader().getResourceAsStream(path)) {
            // getResourceAsStream gives null for a missing resource, so that case becomes a
            // FileNotFoundException naming the path.
            if (in == null) {
                throw new FileNotFoundException(path);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * 经执行器过滤（导入类、占位符、参数）后生成规则文本，并以参数渲染
     */
    public static String buildRule(RuleBody ruleBody, RuleExecutor<?> executor) {
        // The filter may return a different RuleBody, and that returned body's name, text and
        // props are what get rendered.
        ruleBody = executor.doFilter(ruleBody);
        return VelocityUtils.render(ruleBody.name(), ruleBody.build(), ruleBody.props());
    }
}
