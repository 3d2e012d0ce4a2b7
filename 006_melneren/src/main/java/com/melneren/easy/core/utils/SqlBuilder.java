package com.melneren.easy.core.utils;

import com.melneren.easy.core.list.Lists;
import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.tool.Ops;

import java.util.List;
import java.util.Map;

public class SqlBuilder {

    public enum OpType {
        SELECT, COUNT, SAVE, DELETE, UPDATE
    }

    public static final Map<OpType, String> sqlTemplates = Maps.newMap();
    public static final String SEPARATOR = ", ";

    static {
        sqlTemplates.put(OpType.SELECT, "SELECT * FROM %s WHERE %s");
        sqlTemplates.put(OpType.COUNT, "SELECT COUNT(*) FROM %s WHERE %s");
        sqlTemplates.put(OpType.SAVE, "REPLACE INTO %s SET %s");
        sqlTemplates.put(OpType.DELETE, "DELETE FROM %s WHERE %s");
        sqlTemplates.put(OpType.UPDATE, "UPDATE %s SET %s");
    }

    public static String buildSQL(OpType type, String tableName, Map<?, ?> params, String... ignoreKeys) {
        String separator = ", ";
        if (OpType.SELECT == type || OpType.COUNT == type || OpType.DELETE == type) {
            separator = " AND ";
        }
        String condition = appendSQL(params, separator, "=", ignoreKeys);
        String sql = String.format(sqlTemplates.get(type), tableName, condition).trim();
        if (sql.endsWith("WHERE")) {
            sql = sql.substring(0, sql.indexOf("WHERE"));
        }
        return sql.trim();
    }

    public static String appendSQL(Map<?, ?> params, String separator, String sysbol, String... ignoreKeys) {
        EasyBuffer eb = new EasyBuffer();
        List<String> keys = Lists.newList(ignoreKeys);
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (!keys.contains(entry.getKey()) && Ops.isNotEmpty(entry.getKey())) {
                eb.append(entry.getKey()).append(" ").append(sysbol).append(" '").append(escape(entry.getValue())).append("' ").append(separator);
            }
        }
        return eb.clearEnd(separator.length());
    }

    public static EasyBuffer likeSQL(OpType type, String tableName, Map<?, ?> params, String... likeKeys) {
        EasyBuffer eb = EasyBuffer.newBuffer(buildSQL(type, tableName, params, likeKeys));
        for (String key : likeKeys) {
            if (Ops.isNotEmpty(params.get(key))) {
                if (eb.contains("WHERE")) {
                    eb = eb.append(" AND ", key, " LIKE '%", escape(params.get(key)), "%'");
                } else {
                    eb = eb.append(" WHERE ", key, " LIKE '%", escape(params.get(key)), "%'");
                }
            }
        }
        return eb;
    }

    public static String updateSQL(String table, Map<?, ?> params, String... relyKeys) {
        EasyBuffer eb = EasyBuffer.newBuffer(buildSQL(OpType.UPDATE, table, params, relyKeys));
        for (String key : relyKeys) {
            if (Ops.isNotEmpty(params.get(key))) {
                if (eb.contains("WHERE")) {
                    eb = eb.append(" AND ", key, " = '", escape(params.get(key)), "' ");
                } else {
                    eb = eb.append(" WHERE ", key, " = '", escape(params.get(key)), "' ");
                }
            }
        }
        return eb.toString();
    }

    private static String escape(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    public static String order(String name, String sort) {
        return EasyBuffer.wrapper(" ORDER BY ", name, " ", sort);
    }

    public static String page(int pageNumber, int pageSize) {
        int start = (pageNumber - 1) * pageSize;
        // LIMIT takes an offset and a row count
        return EasyBuffer.wrapper(" LIMIT ", start, ",", pageSize);
    }
    public static String page(String pageNumber, String pageSize) {
        return page(Integer.parseInt(pageNumber), Integer.parseInt(pageSize));
    }

    public static void main(String[] args) {
        Map<Object, Object> params = Maps.newMap("name", "fsdfr", "id", 1);
        System.out.println(likeSQL(OpType.SELECT, "test", params, "name"));
        System.out.println(likeSQL(OpType.COUNT, "test", params, "name"));
        System.out.println(likeSQL(OpType.DELETE, "test", params, "name"));
        System.out.println(likeSQL(OpType.DELETE, "test", params, "name"));
        System.out.println(updateSQL("test", params, "id", "name"));
    }
}
