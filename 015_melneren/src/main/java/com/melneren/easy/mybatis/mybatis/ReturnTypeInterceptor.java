/*
 * Retypes raw SQL query results. It intercepts both Executor.query overloads, takes the class
 * stored in ReturnType, and swaps the statement for a copy whose only result map targets that
 * class. The query then proceeds on the copy. Queries run with no stored type pass through
 * unchanged.
 */
package com.melneren.easy.mybatis.mybatis;

import com.melneren.easy.database.local.ReturnType;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * 按ReturnType设置的类型映射原生SQL的查询结果（列名按属性名自动映射）
 */
@Intercepts({
        @Signature(type = Executor.class, method = "query",
                args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "query",
                args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class})})
public class ReturnTypeInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        // Taking the type also clears it, so it applies to this query only and cannot reach a
        // later query on the same thread.
        Class<?> type = ReturnType.takeType();
        if (type != null) {
            MappedStatement ms = (MappedStatement) invocation.getArgs()[0];
            // The result map has no explicit mappings, so MyBatis auto-mapping fills properties
            // from columns of the same name; the id joins the statement id and class name so
            // different target types get distinct maps.
            ResultMap resultMap = new ResultMap.Builder(ms.getConfiguration(), ms.getId() + "-" + type.getName(), type, new ArrayList<>()).build();
            // Replacing the first argument in place makes proceed() run the copy; useCache(false)
            // keeps rows mapped to this type out of the second-level cache shared with the
            // original statement.
            invocation.getArgs()[0] = new MappedStatement.Builder(ms.getConfiguration(), ms.getId(), ms.getSqlSource(), ms.getSqlCommandType())
                    .resource(ms.getResource()).statementType(ms.getStatementType()).lang(ms.getLang())
                    .fetchSize(ms.getFetchSize()).timeout(ms.getTimeout()).resultSetType(ms.getResultSetType())
                    .flushCacheRequired(ms.isFlushCacheRequired()).useCache(false)
                    .resultMaps(Collections.singletonList(resultMap)).build();
        }
        return invocation.proceed();
    }
}
