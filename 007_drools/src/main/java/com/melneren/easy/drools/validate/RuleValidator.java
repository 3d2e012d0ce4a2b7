/*
 * Validates a rule by building it with an executor, compiling it with Drools and firing it once
 * against the executor's context. It logs the rule text and the outcome.
 */
package com.melneren.easy.drools.validate;

import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.drools.builder.RuleBuilder.RuleBody;
import com.melneren.easy.drools.executor.RuleExecutor;
import com.melneren.easy.drools.util.DroolsUtils;
import com.melneren.easy.drools.util.RuleUtils;

import org.kie.api.runtime.KieSession;

/**
 * <p>规则验证器：生成规则、以Drools编译，并在执行器的上下文上执行</p>
 */
public class RuleValidator {

    private static final String DEFAULT_RULE_PATH = "rule/rule.txt";

    /**
     * 验证默认规则文件（rule/rule.txt）
     *
     * @param ruleName 规则名称
     * @param executor 执行器
     * @return 编译并执行成功返回true，否则记录Drools的错误并返回false
     */
    public static <T> boolean validate(String ruleName, RuleExecutor<T> executor) throws Exception {
        // Only the rule name is set on the default file; everything else comes from the file and
        // the executor's filter.
        return validate(RuleUtils.importRule(DEFAULT_RULE_PATH).name(ruleName), executor);
    }

    /**
     * 验证规则
     *
     * @param ruleBody 规则
     * @param executor 执行器
     * @return 编译并执行成功返回true，否则记录Drools的错误并返回false
     */
    public static <T> boolean validate(RuleBody ruleBody, RuleExecutor<T> executor) throws Exception {
        // The rule is built and logged before compiling, so the log shows the exact text Drools
        // receives.
        String rule = RuleUtils.buildRule(ruleBody, executor);
        Logger.info(RuleValidator.class, "规则[{}]：\n{}", ruleBody.name(), rule);
        try {
            KieSession kieSession = DroolsUtils.initKieBase(rule).newKieSession();
            kieSession.insert(executor.initContext());
            // Any number of firings, zero included, counts as passing.
            int count = kieSession.fireAllRules();
            kieSession.dispose();
            Logger.info(RuleValidator.class, "规则[{}]验证通过，执行{}次", ruleBody.name(), count);
            return true;
        } catch (RuntimeException e) {
            Logger.err(RuleValidator.class, "规则[" + ruleBody.name() + "]验证失败：" + e.getMessage());
            return false;
        }
    }
}
