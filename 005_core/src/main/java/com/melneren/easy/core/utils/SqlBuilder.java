/*
 * Builds MySQL-style SQL text from maps of column names to values. buildSQL fills one of five
 * templates with a table name and a list that appendSQL makes, with columns in backticks and
 * values in escaped single quotes. likeSQL and updateSQL start from buildSQL with some keys left
 * out, then add WHERE or AND clauses for those keys. order and page return ORDER BY and LIMIT
 * suffixes to append to a built statement.
 */
package com.melneren.easy.core.utils;

import com.melneren.easy.core.list.Lists;
import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.tool.Ops;

import java.util.List;
import java.util.Map;

public class SqlBuilder {
    public enum OpType{
        SELECT,COUNT,SAVE,DELETE,UPDATE
    }
    /**
     * Each template takes two %s: first the table name, then the condition or assignment list from
     * appendSQL.
     */
    public final static Map<OpType, String> sqlTemplates = Maps.newMap();
    public final static String SEPARATOR = ", ";
    static {
        sqlTemplates.put(OpType.SELECT,"SELECT * FROM %s WHERE %s");
        sqlTemplates.put(OpType.COUNT,"SELECT COUNT(*) FROM %s WHERE %s");
        // SAVE uses REPLACE INTO ... SET, the MySQL form that inserts a row or replaces the row
        // with the same key.
        sqlTemplates.put(OpType.SAVE,"REPLACE INTO %s SET %s");
        sqlTemplates.put(OpType.DELETE,"DELETE FROM %s WHERE %s");
        sqlTemplates.put(OpType.UPDATE,"UPDATE %s SET %s");
    }
    
    /**
     * 根据数据与结构构建sql语句
     * @param type
     * @param tableName
     * @param params
     * @param ignoreKeys
     * @return
     */
    public static String buildSQL(OpType type, String tableName, Map<?, ?> params, String... ignoreKeys){
        String separator = SEPARATOR;
        //select、count和delete使用AND拼接
        if(OpType.SELECT == type || OpType.COUNT == type || OpType.DELETE == type) {
        	separator = " AND ";
        }
        String condition = appendSQL(params, separator, "=", ignoreKeys);//组装字符串为 X = 'x'
    	String sql = String.format(sqlTemplates.get(type), tableName, condition).trim();//填充sql模板
        // With empty params, or every key ignored, the condition is empty and the template ends in
        // "WHERE"; for example "SELECT * FROM test WHERE" is cut at the first WHERE to "SELECT *
        // FROM test".
        if(sql.endsWith("WHERE")) {
        	sql = sql.substring(0, sql.indexOf("WHERE"));
        }
        return sql.trim();
    }

    /**
     * 批量拼接，例：`name` = 'x', `age` = 'xx', `id` = 'xxx'
     * @param params
     * @param separator
     * @param symbol
     * @param ignoreKeys
     * @return
     */
    public static String appendSQL(Map<?, ?> params, String separator, String symbol, String... ignoreKeys) {
        EasyBuffer eb = new EasyBuffer();
        List<String> keys = Lists.newList(ignoreKeys);
        for(Map.Entry<?, ?> entry : params.entrySet()){
            // Ignored keys are matched with List.contains against the key object; keys that Ops
            // judges empty are skipped.
            if(!keys.contains(entry.getKey()) && Ops.isNotEmpty(entry.getKey())) {
            	// Each pair is written as "`name` = 'v' " followed by the separator, so two pairs
            	// with ", " give "`name` = 'a' , `id` = '1' , " before the end is cleared.
            	eb.append(quote(entry.getKey())).append(" ").append(symbol).append(" '").append(escape(entry.getValue())).append("' ").append(separator);
            }
        }
        // clearEnd is given the separator's length, matching the single separator appended after
        // every pair.
        return eb.clearEnd(separator.length());
    }

    /**
     * 以反引号包裹列名，列名中的反引号双写
     * @param key
     * @return
     */
    private static String quote(Object key) {
        // For example a`b becomes `a``b`.
        return "`" + String.valueOf(key).replace("`", "``") + "`";
    }

    /**
     * 转义字符串常量中的引号与反斜杠
     * @param value
     * @return
     */
    private static String escape(Object value) {
        // A null value is returned as null, not as the text "null".
        if(value == null) {
            return null;
        }
        // For example O'Brien becomes O''Brien, and a\b becomes a\\b.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * 对sql进行模糊查询处理
     * @param type
     * @param tableName
     * @param params
     * @param likeKeys 需要模糊查询的列名
     * @return
     */
    public static EasyBuffer likeSQL(OpType type, String tableName, Map<?, ?> params, String... likeKeys){
        // The LIKE keys are passed as ignore keys so they stay out of the equality list and come
        // back below as LIKE clauses.
        String sql = buildSQL(type, tableName, params, likeKeys);
        EasyBuffer eb = EasyBuffer.newBuffer(sql);
        //仅模板自带且保留下来的WHERE算数，值中的WHERE不算
        boolean where = sqlTemplates.get(type).contains("WHERE") && sql.contains("WHERE");
        for(String key : likeKeys) {
        	// Keys whose value Ops judges empty add no clause.
        	if(Ops.isNotEmpty(params.get(key))) {
        		if(where) {
        			eb = eb.append(" AND ", quote(key), " LIKE '%",escape(params.get(key)),"%'");
        		}else {
        			eb = eb.append(" WHERE ", quote(key), " LIKE '%",escape(params.get(key)),"%'");
        			where = true;
        		}
        	}
        }
        return eb;
    }
    /**
     * 避免特定字段被更新
     * @param table
     * @param params
     * @param relyKeys 不被更新的列名
     * @return
     */
    public static String updateSQL(String table, Map<?, ?> params, String... relyKeys) {
    	// The rely keys are left out of SET and then used as WHERE equalities, e.g. ("test",
    	// {name=x, id=1}, "id") gives "UPDATE test SET `name` = 'x' WHERE `id` = '1' ".
    	EasyBuffer eb = EasyBuffer.newBuffer(buildSQL(OpType.UPDATE,table, params, relyKeys));
    	//SET的值中可能含有WHERE，只看本方法是否已加过WHERE
    	boolean where = false;
    	for(String key : relyKeys) {
    		if(Ops.isNotEmpty(params.get(key))) {
        		if(where) {
        			eb = eb.append(" AND ", quote(key), " = '",escape(params.get(key)),"' ");
        		}else {
        			eb = eb.append(" WHERE ", quote(key), " = '",escape(params.get(key)),"' ");
        			where = true;
        		}
        	}
    	}
    	return eb.toString();
	}
	/**
	 * 排序
	 * @param name
	 * @param order
	 * @return
	 */
	public static String order(String name, String order) {
		// Returns a suffix beginning with a space, to be appended after a built statement.
		return EasyBuffer.wrapper(" ORDER BY ", name, " ", order);
	}
	/**
	 * mysql分页
	 * @param startPage
	 * @param pageSize
	 * @return
	 */
	public static String page(int startPage, int pageSize) {
		// Pages count from 1: page 3 with size 10 gives start 20 and " LIMIT 20,10".
		int start = (startPage - 1) * pageSize;
		return EasyBuffer.wrapper(" LIMIT ",start,",",pageSize);
	}
	/**
	 * mysql分页
	 * @param startPage
	 * @param pageSize
	 * @return
	 */
	public static String page(String startPage, String pageSize) {
		// Integer.parseInt throws NumberFormatException for text that is not a whole number.
		return page(Integer.parseInt(startPage), Integer.parseInt(pageSize));
	}
    /**
     * Prints sample statements built from a two-column map.
     */
    public static void main(String[] args){
        Map<Object, Object> params = Maps.newMap("name", "fsdfr", "id", 1);

		System.out.println(likeSQL(OpType.SELECT,"test",params, "name"));
		System.out.println(likeSQL(OpType.COUNT,"test",params, "name"));
		System.out.println(likeSQL(OpType.DELETE,"test",params, "name"));
		
		System.out.println(likeSQL(OpType.DELETE,"test",params, "name"));
		
        System.out.println(updateSQL("test", params, "id", "name"));
    }
}
