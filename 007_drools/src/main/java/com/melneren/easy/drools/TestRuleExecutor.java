/*
 * Another executor over RuleContextDomain whose doFilter supplies the imports, a placeholder and
 * props for the rule named 测试测试. main passes that name and a new instance to RuleValidator and
 * then to RuleReader.toJava.
 */
package com.melneren.easy.drools;

import com.melneren.easy.drools.builder.RuleBuilder.RuleBody;
import com.melneren.easy.drools.domain.RuleContextDomain;
import com.melneren.easy.drools.executor.RuleExecutor;
import com.melneren.easy.drools.validate.RuleReader;
import com.melneren.easy.drools.validate.RuleValidator;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestRuleExecutor extends RuleExecutor<RuleContextDomain> {

  @Override
  public RuleBody doFilter(RuleBody filter) {
    filter.importClass(RuleContextDomain.class);
    filter.importClass(Arrays.class);
    filter.importClass(Logger.class);
    filter.importClass(LoggerFactory.class);
    filter.importClass(List.class);
    // The entry has key 10 and value $count; build passes this map to StringUtils.replaceAll on
    // the then text.
    filter.placeholders("10","$count");
    filter.props("count","6");
    filter.props("message","执行完毕");
    return filter;
  }

  @Override
  public RuleContextDomain initContext() throws Exception {
    return new RuleContextDomain();
  }

  public static void main(String[] args) throws Exception {
    RuleValidator.validate("测试测试",new TestRuleExecutor());
    RuleReader.toJava("测试测试",new TestRuleExecutor());
  }
}
