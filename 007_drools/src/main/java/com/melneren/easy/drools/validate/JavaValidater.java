/*
 * Static overloads fill in defaults (rule file "rule/rule.txt", the main package path, class
 * "Rule", method "rule") and all end in the five-argument importRule. That method reads the rule
 * file with RuleBuilder, starts a class body with ClassBuilder and copies the rule's header into
 * it. It then passes the class body, method name and the rule's then-part to a RuleImporter and
 * returns its boolean result.
 */
package com.melneren.easy.drools.validate;

import com.melneren.easy.core.app.AppUtils;
import com.melneren.easy.drools.builder.ClassBuilder;
import com.melneren.easy.drools.builder.RuleBuilder;
import com.melneren.easy.drools.executor.RuleImporter;

/**
 * <p>验证器</p>
 */
public class JavaValidater {

    private static final String DEFAULT_RULE_PATH = "rule/rule.txt";

    /**
     * Resolved once, when the class is first loaded.
     */
    private static final String DEFAULT_PACKAGE_NAME = AppUtils.getMainPackagePath();

    private static final String DEFAULT_CLASS_NAME = "Rule";

    private static final String DEFAULT_METHOD_NAME = "rule";

    public static <T> boolean importRule() throws Exception {
        return importRule(DEFAULT_RULE_PATH);
    }

    public static boolean importRule(RuleImporter ruleImporter) throws Exception {
        return importRule(DEFAULT_RULE_PATH, ruleImporter);
    }

    public static <T> boolean importRule(String rulePath) throws Exception {
        return importRule(rulePath, null);
    }

    public static <T> boolean importRule(String rulePath, RuleImporter ruleImporter) throws Exception {
        return importRule(rulePath, DEFAULT_PACKAGE_NAME, ruleImporter);
    }

    public static <T> boolean importRule(String rulePath, String packagePath, RuleImporter ruleImporter) throws Exception {
        return importRule(rulePath, packagePath, DEFAULT_CLASS_NAME, ruleImporter);
    }

    public static <T> boolean importRule(String rulePath, String packagePath, String className, RuleImporter ruleImporter) throws Exception {
        return importRule(rulePath, packagePath, className, DEFAULT_METHOD_NAME, ruleImporter);
    }

    public static <T> boolean importRule(String rulePath, String packagePath, String className, String methodName, RuleImporter ruleImporter) throws Exception {
        ClassBuilder.ClassBody classBody = ClassBuilder.newBuilder(packagePath, className);
        RuleBuilder.RuleBody ruleBody = RuleBuilder.importRule(rulePath);
        // The header must be set before execute, which receives this class body.
        classBody.header(ruleBody.header());
        // A null importer becomes an anonymous RuleImporter that overrides nothing, so execute
        // runs its inherited behaviour.
        if (ruleImporter == null) {
            ruleImporter = new RuleImporter() {
            };
        }
        return ruleImporter.execute(classBody, methodName, ruleBody.then());
    }

}
