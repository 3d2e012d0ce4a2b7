/*
 * A sample executor over RuleContextDomain whose rule method holds the action code that main turns
 * into a rule. main names rule as the then-part of a RuleBody and matches any RuleContextDomain
 * fact in the when-part. It also adds imports and a message prop, then passes the body and a new
 * Rule to RuleValidator.
 */
package com.melneren.easy.drools;

import com.melneren.easy.drools.builder.RuleBuilder;
import com.melneren.easy.drools.builder.RuleBuilder.RuleBody;
import com.melneren.easy.drools.domain.RuleContextDomain;
import com.melneren.easy.drools.executor.RuleExecutor;
import com.melneren.easy.drools.validate.RuleValidator;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Rule extends RuleExecutor<RuleContextDomain> {

  public void rule(RuleContextDomain context) {
    // The logger name is the literal text $rule_name, the same token that RuleBuilder.RULEBODY
    // uses for the rule name.
    Logger log = LoggerFactory.getLogger("$rule_name");
    try {
      List<String> list = Arrays.asList("a","b");
      for (int i = 0; i < 6; i++) {
        // i%2 alternates the index between 0 and 1, so the six numbered lines print a, b, a, b, a,
        // b.
        System.out.println("第" + (i + 1) + "次输出 ->"+list.get( i%2 ));
      }
    }
    catch (Exception e) {
      log.error(e.getMessage(), e);
    }
    log.info("{}", "$message");
  }

  @Override
  public RuleContextDomain initContext() throws Exception {
    return new RuleContextDomain();
  }

  @Override
  public RuleBody doFilter(RuleBody filter) {
    /*设置导入类*/
    filter.importClass(this.getTClass());
    /*设置占位符*/
    filter.placeholders(new HashMap<>());
    /*设置参数*/
    filter.props(new HashMap<>());
    return filter;
  }

  public static void main(String[] args) throws Exception {
    RuleBody ruleBody = RuleBuilder.newBuilder("测试测试");
    ruleBody.when("$ctx: RuleContextDomain();");
    ruleBody.then(Rule.class, "rule");
    ruleBody.importClass(RuleContextDomain.class);
    ruleBody.importClass(Logger.class);
    ruleBody.importClass(LoggerFactory.class);
    ruleBody.props("message","执行完成");
    RuleValidator.validate(ruleBody,new Rule());
  }

}
