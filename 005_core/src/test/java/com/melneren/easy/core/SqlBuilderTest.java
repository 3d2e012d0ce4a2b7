/*
 * Pins the exact SQL text produced by BaseServiceImpl's statement helpers and by SqlBuilder. That
 * includes spacing, backtick-quoted columns and single quotes in values doubled. UserService stubs
 * the data-access methods, so only the SQL text methods run.
 */
package com.melneren.easy.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.core.utils.SqlBuilder;
import com.melneren.easy.core.web.impl.BaseServiceImpl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * SQL text through BaseServiceImpl and SqlBuilder, and the EasyBuffer text it is built in.
 */
class SqlBuilderTest {

    /**
     * Every data method returns null or false. Only the inherited SQL builders are exercised.
     */
    static class UserService extends BaseServiceImpl<Object> {
        public List<Object> count(Map<String, String> params) { return null; }
        public List<Object> findList(Map<String, String> params, int pageIndex, int pageSize) { return null; }
        public Object getOne(Map<String, String> params) { return null; }
        public boolean saveOne(Map<String, String> params) { return false; }
        public boolean deleteOne(Map<String, String> params) { return false; }
        public boolean updateOne(Map<String, String> params) { return false; }
        public void afterPropertiesSet() { }
    }

    final UserService service = new UserService();

    /**
     * LinkedHashMap fixes id before name, and the expected strings depend on that order.
     */
    static Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", 1);
        params.put("name", "O'Neil");
        return params;
    }

    @Test
    void statementsForEachOperation() {
        // The double space before AND is part of the expected text, and the quote in O'Neil is
        // doubled to O''Neil.
        assertEquals("SELECT * FROM user WHERE `id` = '1'  AND `name` = 'O''Neil'", service.querySQL("user", params()).toString());
        // Naming "name" as the like column turns its condition into LIKE '%…%', while id stays an
        // equality. Here AND has a single space before it.
        assertEquals("SELECT * FROM user WHERE `id` = '1' AND `name` LIKE '%O''Neil%'", service.querySQL("user", params(), "name").toString());
        assertEquals("SELECT COUNT(*) FROM user WHERE `name` LIKE '%O''Neil%'", service.countSQL("user", Map.of("name", "O'Neil"), "name").toString());
        assertEquals("DELETE FROM user WHERE `id` = '1'", service.deleteSQL("user", Map.of("id", 1)).toString());
        // The key column id is left out of the REPLACE SET list.
        assertEquals("REPLACE INTO user SET `name` = 'O''Neil'", service.saveSQL("user", params(), "id").toString());
        // updateSQL returns a String, not a builder. The key goes into the WHERE clause.
        assertEquals("UPDATE user SET `name` = 'O''Neil' WHERE `id` = '1'", service.updateSQL("user", params(), "id"));
        // An empty map produces no WHERE clause at all.
        assertEquals("SELECT * FROM user", service.querySQL("user", Map.of()).toString());
        // page("2", "10") gives LIMIT 10,10: an offset of (2-1)*10 = 10, then a page size of 10.
        assertEquals("SELECT * FROM user ORDER BY id desc LIMIT 10,10",
                service.querySQL("user", Map.of()) + " " + SqlBuilder.order("id", "desc") + " " + SqlBuilder.page("2", "10"));
    }

    @Test
    void columnNamesQuotedAndKeysAfterSetValues() {
        Map<String, Object> params = new LinkedHashMap<>();
        // "order" is a reserved word and "WHERE" is a value. Backticks around column names and
        // quotes around values keep either from breaking the statement, and SET columns are joined
        // with " , ".
        params.put("order", 2);
        params.put("note", "WHERE");
        params.put("id", 1);
        assertEquals("UPDATE menu SET `order` = '2' , `note` = 'WHERE' WHERE `id` = '1'", service.updateSQL("menu", params, "id"));
        // On UPDATE, likeSQL applies the LIKE form to the key condition, giving `id` LIKE '%1%'.
        assertEquals("UPDATE menu SET `order` = '2' , `note` = 'WHERE' WHERE `id` LIKE '%1%'",
                SqlBuilder.likeSQL(SqlBuilder.OpType.UPDATE, "menu", params, "id").toString());
    }

    @Test
    void bufferKeepsWhitespaceText() {
        // A newline separator passes through unchanged.
        assertEquals("a\nb", Ops.toString(List.of("a", "b"), "\n"));
        // Strings are padded on the right with the fill text up to length 5.
        assertEquals("ab   ", EasyBuffer.enough("ab", 5, " "));
        // Two nulls are joined as the text "null".
        assertEquals("null", EasyBuffer.at(null, null));
    }
}
