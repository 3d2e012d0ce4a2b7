/*
 * Renders strings as Velocity templates, using one engine shared by all callers.
 */
package com.melneren.easy.drools.util;

import java.io.StringWriter;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;

/**
 * Velocity模板工具类
 */
public class VelocityUtils {

    private static final VelocityEngine ENGINE = new VelocityEngine();

    static {
        // Initialized once when the class loads, before any render call can run.
        ENGINE.init();
    }

    /**
     * 渲染模板：$rule_name 为规则名称，其余 $key 取自 props（key不含$），未赋值的引用原样保留
     *
     * @param name     规则名称
     * @param template 模板文本
     * @param props    参数
     */
    public static String render(String name, String template, Map<String, String> props) {
        VelocityContext context = new VelocityContext();
        if (name != null) {
            // rule_name goes in before props, so a prop with that key replaces the given name.
            context.put("rule_name", name);
        }
        if (props != null) {
            props.forEach(context::put);
        }
        StringWriter writer = new StringWriter();
        // The name also serves as the log tag; a null name is passed as the text null.
        ENGINE.evaluate(context, writer, String.valueOf(name), template);
        return writer.toString();
    }
}
