/*
 * Provides default ways to turn a rule into Java: render class text from a Velocity template named
 * in props, or add the rule's then part as a method on a ClassBody and write the file.
 */
package com.melneren.easy.drools.executor;

import com.melneren.easy.core.map.Maps;
import com.melneren.easy.drools.builder.ClassBuilder;
import com.melneren.easy.drools.builder.RuleBuilder.RuleBody;
import com.melneren.easy.drools.util.RuleUtils;
import com.melneren.easy.drools.util.VelocityUtils;

import java.util.Map;

/**
 * 规则导入器：将规则转为Java类
 */
public interface RuleImporter<T> {

    /**
     * 以 props 中 class_template_path 指定的模板（如rule/rule.vm）渲染类文本，
     * 模板参数：package_name、import_package、class_name、method_name、method_body、rule_name
     *
     * @return 类文本
     */
    default String execute(RuleBody ruleBody, String ruleName, Map<String, String> props) throws Exception {
        // The ruleBody argument is not read here. The rule name becomes rule_name, and the
        // template path is resolved as a file or a classpath resource by RuleUtils.read.
        return VelocityUtils.render(ruleName, RuleUtils.read(props.get("class_template_path")), props);
    }

    /**
     * 将规则的then作为无参方法写入类，并导出类文件
     */
    default boolean execute(ClassBuilder.ClassBody classBody, String methodName, String methodBody) throws Exception {
        classBody.method(methodName, Maps.newMap(), methodBody);
        classBody.writeAsFile();
        // Returns true whenever nothing was thrown; failures arrive as exceptions.
        return true;
    }
}
