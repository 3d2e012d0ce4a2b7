/*
 * Supplies the SQL text for the raw SQL mapper methods: one returns the given statement unchanged,
 * the other adds a limit clause for one page.
 */
package com.melneren.easy.mybatis.mybatis.provider;

import com.melneren.easy.core.tool.EasyBuffer;

import java.util.Map;

/**
 * 原生SQL的提供者
 */
public class MybatisSqlProvider {

    /**
     * 原样执行传入的SQL
     */
    public String sql(String sql) {
        return sql;
    }

    /**
     * 分页：在SQL后追加limit，偏移量与条数作为参数传入；页码从1开始
     * @param params sql、pageSize、pageNum
     */
    public String page(Map<String, Object> params) {
        int pageSize = (int) params.get("pageSize");
        int pageNum = (int) params.get("pageNum");
        // The page number starts at 1: pageNum 1 gives offset 0, and pageNum 2 with pageSize 2
        // gives offset 2. Both values must arrive as Integer or the casts throw
        // ClassCastException.
        params.put("offset", (pageNum - 1) * pageSize);
        // #{offset} and #{pageSize} are MyBatis parameters resolved from the same map, which is
        // why offset is stored in it first.
        return EasyBuffer.wrapper(params.get("sql"), " limit #{offset}, #{pageSize}");
    }
}
