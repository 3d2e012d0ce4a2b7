/*
 * Tests two SQL rules: SqlAssembler turns a BaseMap holding a statement type and placeholder
 * values into update and delete statements, and MybatisSqlProvider.page adds a limit clause and
 * writes the computed offset back into the caller's parameter map.
 */
package com.melneren.easy.web;

import com.melneren.easy.database.supports.SqlAssembler;
import com.melneren.easy.database.supports.SqlSupport;
import com.melneren.easy.mybatis.mybatis.provider.MybatisSqlProvider;
import com.melneren.easycore.map.BaseMap;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * SQL组装与分页的规则
 */
class SqlRulesTest {

    @Test
    void assemblesUpdateAndDelete() {
        BaseMap update = BaseMap.newMap();
        // Each "${...}" key names a placeholder. The expected string shows the value of each
        // placeholder put in its place, in the form chosen by the TYPENAME value.
        update.addValue(SqlSupport.TYPENAME, "Update").addValue("${tableName}", "t")
                .addValue("${content}", "a = 1").addValue("${condition}", "where id in (1,2)");
        assertEquals("update t set a = 1 where id in (1,2)", SqlAssembler.assemble(this, update));
        BaseMap delete = BaseMap.newMap();
        delete.addValue(SqlSupport.TYPENAME, "Delete").addValue("${tableName}", "t").addValue("${condition}", "where id in (3)");
        assertEquals("delete from t where id in (3)", SqlAssembler.assemble(this, delete));
    }

    @Test
    void pageOffsetFromPageNumber() {
        MybatisSqlProvider provider = new MybatisSqlProvider();
        Map<String, Object> params = new HashMap<>();
        params.put("sql", "select * from t");
        params.put("pageSize", 10);
        params.put("pageNum", 1);
        // The returned SQL keeps MyBatis placeholders and not literal numbers, so page must also
        // put "offset" into params for the placeholder to resolve.
        assertEquals("select * from t limit #{offset}, #{pageSize}", provider.page(params));
        // The offset is (pageNum - 1) * pageSize. Page 1 of size 10 gives 0.
        assertEquals(0, params.get("offset"));
        params.put("pageNum", 3);
        provider.page(params);
        // Page 3 of size 10 gives (3 - 1) * 10 = 20.
        assertEquals(20, params.get("offset"));
    }
}
