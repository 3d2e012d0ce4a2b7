/*
 * Base for rule executors: subclasses supply the fact inserted into a Drools session and adjust a
 * rule before it is built. The context type is recovered from the subclass's generic declaration.
 */
package com.melneren.easy.drools.executor;

import com.melneren.easy.drools.builder.RuleBuilder.RuleBody;

import java.lang.reflect.ParameterizedType;

/**
 * 规则执行器：提供规则的上下文（插入的事实）及规则过滤（导入类、占位符、参数）
 *
 * @param <T> 上下文类型
 */
public abstract class RuleExecutor<T> implements RuleImporter<T> {

    /**
     * 规则执行时插入的上下文
     */
    public abstract T initContext() throws Exception;

    /**
     * 设置规则的导入类、占位符及参数
     */
    public abstract RuleBody doFilter(RuleBody filter);

    /**
     * 上下文类型，即子类声明的泛型参数
     */
    @SuppressWarnings("unchecked")
    public Class<T> getTClass() {
        // Reads the type argument of the direct superclass, so a class declared as extends
        // RuleExecutor<RuleContextDomain> yields RuleContextDomain. A deeper subclass whose own
        // superclass is not parameterized fails this cast.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
