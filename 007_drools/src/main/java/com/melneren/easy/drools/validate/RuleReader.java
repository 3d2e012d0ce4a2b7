/*
 * Turns the default rule file into a Java class through a RuleExecutor that also acts as the
 * importer.
 */
package com.melneren.easy.drools.validate;

import com.melneren.easy.core.app.AppUtils;
import com.melneren.easy.drools.builder.RuleBuilder;
import com.melneren.easy.drools.builder.RuleBuilder.RuleBody;
import com.melneren.easy.drools.executor.RuleExecutor;
import com.melneren.easy.drools.util.RuleUtils;

/**
 * <p>规则导出：将规则转为Java类</p>
 */
public class RuleReader {

    private static final String DEFAULT_RULE_PATH = "rule/rule.txt";
    private static final String DEFAULT_METHOD_NAME = "rule";

    /**
     * 默认规则文件（rule/rule.txt）经执行器过滤、渲染后，由JavaImporter以模板rule/rule.vm导出为Java类：
     * 工程根目录/src/main/java/启动类所在包/规则名称.java，then为其rule方法
     *
     * @param ruleName 规则名称，即类名
     * @param executor 执行器，也是类的导入器
     * @return 文件全路径
     */
    public static <T> String toJava(String ruleName, RuleExecutor<T> executor) throws Exception {
        // The rule is built and rendered with the executor's filter, then parsed again. As a
        // result the body handed to JavaImporter holds rendered text, with placeholders and props
        // already substituted. The rule name doubles as the class name, and the file goes under
        // the main application's package path.
        RuleBody ruleBody = RuleUtils.importRule(DEFAULT_RULE_PATH).name(ruleName);
        ruleBody = RuleBuilder.parseRule(RuleUtils.buildRule(ruleBody, executor));
        return JavaImporter.execute(ruleBody, ruleName, AppUtils.getMainPackagePath(), ruleName, DEFAULT_METHOD_NAME, executor);
    }
}
