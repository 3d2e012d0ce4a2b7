/*
 * Turns a rule file into a Java source file. The overloads fill in defaults for the rule path,
 * rule name, package, class name and method name, and the rule file is parsed into a RuleBody. The
 * final overload puts the body's header and then-part into template properties. A RuleImporter
 * turns those properties into class text, which is written under the project's source tree.
 */
package com.melneren.easy.drools.validate;

import com.melneren.easy.core.app.AppUtils;
import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.utils.ClassUtils;
import com.melneren.easy.core.utils.FileUtils;
import com.melneren.easy.drools.builder.RuleBuilder;
import com.melneren.easy.drools.executor.RuleImporter;
import com.melneren.easy.drools.util.RuleUtils;

import java.util.Map;

public class JavaImporter {

    private static final String DEFAULT_RULE_PATH = "rule/rule.txt";
    private static final String DEFAULT_RULE_NAME = "规则引擎测试";

    /**
     * Resolved once, when the class loads, from the application's main package.
     */
    private static final String DEFAULT_PACKAGE_NAME = AppUtils.getMainPackagePath();
    private static final String DEFAULT_CLASS_NAME = "Rule";
    private static final String DEFAULT_METHOD_NAME = "rule";

    /**
     * Reads the default rule file under the given rule name.
     */
    public static String execute(String ruleName) throws Exception {
        return execute(DEFAULT_RULE_PATH, ruleName);
    }

    public static <T> String execute(String rulePath, String ruleName) throws Exception {
        // An empty anonymous subclass, so the importer's inherited execute behaviour is used
        // unchanged.
        return execute(rulePath, ruleName, new RuleImporter<T>() {
        });
    }

    public static <T> String execute(String rulePath, RuleImporter<T> ruleImporter) throws Exception {
        return execute(rulePath, DEFAULT_RULE_NAME, ruleImporter);
    }

    public static <T> String execute(String rulePath, String ruleName, RuleImporter<T> ruleImporter) throws Exception {
        return execute(rulePath, ruleName, DEFAULT_PACKAGE_NAME, ruleImporter);
    }

    public static <T> String execute(String rulePath, String ruleName, String packagePath, RuleImporter<T> ruleImporter) throws Exception {
        return execute(rulePath, ruleName, packagePath, DEFAULT_CLASS_NAME, ruleImporter);
    }

    public static <T> String execute(String rulePath, String ruleName, String packagePath, String className, RuleImporter<T> ruleImporter) throws Exception {
        return execute(rulePath, ruleName, packagePath, className, DEFAULT_METHOD_NAME, ruleImporter);
    }

    public static <T> String execute(String rulePath, String ruleName, String packagePath, String className, String methodName, RuleImporter<T> ruleImporter) throws Exception {
        // Parses the file at rulePath into a RuleBody before handing off to the overload that
        // generates and writes the class.
        return execute(RuleUtils.importRule(rulePath), ruleName, packagePath, className, methodName, ruleImporter);
    }

    /**
     * Takes the parsed rule: its header becomes the generated class's imports and its
     * then-part becomes the method body. The class text built from these is written as a Java
     * source file.
     */
    public static <T> String execute(RuleBuilder.RuleBody ruleBody, String ruleName, String packagePath, String className, String methodName, RuleImporter<T> ruleImporter) throws Exception {
        Map<String, String> props = Maps.newMap();
        // The importer receives this template path through the map, alongside the values it fills
        // in.
        props.put("class_template_path", "rule/rule.vm");
        props.put("package_name", packagePath);
        props.put("import_package", ruleBody.header());
        props.put("class_name", className);
        props.put("method_name", methodName);
        props.put("method_body", ruleBody.then());
        // source directory of the target package below the project root
        String path = ClassUtils.getPath() + "/src/main/java/" + packagePath.replace(".", "/");
        // The whole props map must be filled before this call, since the importer builds the class
        // text from it together with the rule body and name.
        String classTemplate = ruleImporter.execute(ruleBody, ruleName, props);
        // The file name is the class name plus ".java". For example, class Rule in package com.a.b
        // is written as src/main/java/com/a/b/Rule.java below ClassUtils.getPath().
        return FileUtils.writeAsFile(path, className + ".java", classTemplate);
    }
}
