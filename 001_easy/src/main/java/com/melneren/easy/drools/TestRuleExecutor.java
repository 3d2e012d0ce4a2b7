package com.melneren.easy.drools;

import com.melneren.easy.drools.builder.RuleBuilder;
import com.melneren.easy.drools.domain.RuleContextDomain;
import com.melneren.easy.drools.executor.RuleExecutor;
import com.melneren.easy.drools.validate.RuleReader;
import com.melneren.easy.drools.validate.RuleValidator;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestRuleExecutor extends RuleExecutor<RuleContextDomain> {

    public RuleBuilder.RuleBody doFilter(RuleBuilder.RuleBody objectRuleBody) {
        objectRuleBody.importClass(RuleContextDomain.class);
        objectRuleBody.importClass(Arrays.class);
        objectRuleBody.importClass(Logger.class);
        objectRuleBody.importClass(LoggerFactory.class);
        objectRuleBody.importClass(List.class);
        objectRuleBody.placeholders("10", "$count");
        objectRuleBody.props("count", "6");
        objectRuleBody.props("message", "执行完毕");
        return objectRuleBody;
    }


    @Override
    public RuleContextDomain initContext() throws Exception {
        return new RuleContextDomain();
    }


    public static void main(String[] args) throws Exception {
        RuleValidator.validate("测试测试", new TestRuleExecutor());
        RuleReader.toJava("测试测试", new TestRuleExecutor());
    }
}
