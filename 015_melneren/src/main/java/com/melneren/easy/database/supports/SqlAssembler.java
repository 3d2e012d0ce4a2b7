/*
 * Builds SQL text by plain substitution. assemble looks up the SqlType template named under the
 * type key, then replaces every other key, written with its ${...} braces, by its value. countSql
 * turns a select into a count query by swapping the outermost column list for count(*).
 */
package com.melneren.easy.database.supports;

import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.database.enums.SqlType;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SQL组装器：按SQL类型的模板，将${...}替换为组装元素中同名键的值
 */
public final class SqlAssembler {

    /**
     * 组装SQL
     * @param caller 调用方，用于日志
     * @param sqlElements 组装元素，SqlSupport.TYPENAME为SQL类型，其余为模板中的${...}及其值
     * @return SQL
     */
    public static String assemble(Object caller, Map<String, String> sqlElements) {
        // valueOf needs the exact constant name: an unknown name throws IllegalArgumentException,
        // and a missing type key throws NullPointerException.
        String sql = SqlType.valueOf(sqlElements.get(SqlSupport.TYPENAME)).getTemplate();
        for (Map.Entry<String, String> element : sqlElements.entrySet()) {
            if (!SqlSupport.TYPENAME.equals(element.getKey())) {
                // Literal replacement of the whole key. For example, type Delete with
                // ${tableName}=t and ${condition}=where id = 1 gives "delete from t where id = 1";
                // a placeholder with no matching key stays in the text.
                sql = sql.replace(element.getKey(), element.getValue());
            }
        }
        LogUtils.debug(caller, sql);
        return sql;
    }

    /**
     * 组装计数SQL：查询SQL最外层select与from（不分大小写，括号内子查询的from除外）之间的列换为count(*)
     * @param sql 查询SQL
     * @return 计数SQL
     */
    public static String countSql(String sql) {
        Matcher select = Pattern.compile("(?i)\\bselect\\b").matcher(sql);
        Matcher from = Pattern.compile("(?i)\\bfrom\\b").matcher(sql);
        // Only the first select counts, so a leading subquery in the columns does not move the
        // start.
        select.find();
        String columns;
        do {
            from.find();
            columns = sql.substring(select.end(), from.start());
        } while (columns.replaceAll("[^(]", "").length() != columns.replaceAll("[^)]", "").length());
        // The keyword and everything from the chosen from onward are kept, so where, join and
        // order clauses stay; the example becomes "select count(*) from web_demo d".
        return sql.substring(0, select.end()) + " count(*) " + sql.substring(from.start());
    }
}
