package com.melneren.easycore.utils;

import com.melneren.easy.core.list.Lists;
import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.tool.Ops;

import java.util.List;
import java.util.Map;

/**
 * 构建sql语句
 */
public class SqlBuilder {
	/**
	 * SELECT, COUNT and DELETE join their conditions with AND. SAVE and UPDATE build SET lists
	 * joined with ", ".
	 */
	public enum OpType{
		SELECT,COUNT,SAVE,DELETE,UPDATE
	}
	public static final Map<OpType,String> sqlTemplates=Maps.newMap();
	static {
		sqlTemplates.put(OpType.SELECT,"SELECT * FROM %s WHERE %s");
		sqlTemplates.put(OpType.COUNT,"SELECT COUNT(*) FROM %s WHERE %s");
		sqlTemplates.put(OpType.SAVE,"REPLACE INTO %s SET %s");
		sqlTemplates.put(OpType.DELETE,"DELETE FROM %s WHERE %s");
		sqlTemplates.put(OpType.UPDATE,"UPDATE %s SET %s");
	}
	public static final String SEPARATOR=", ";
	/**
	 * 构建sql语句
	 * @param type 类型
	 * @param tableName 表名
	 * @param params 参数
	 * @param ignoreKeys 忽略的key
	 * @return sql语句
	 */
	public static String buildSQL(OpType type, String tableName,Map<?,?> params,String... ignoreKeys){
		String separator=SEPARATOR;
		// Only the WHERE templates get AND. SET lists keep the comma separator.
		if(OpType.SELECT==type || OpType.COUNT==type || OpType.DELETE==type){
			separator=" AND ";
		}
		String condition=appendSQL(params,separator, "=",ignoreKeys);
		String sql = String.format(sqlTemplates.get(type), tableName, condition).trim();
		// If params is empty or every key is ignored, the condition is empty and the text ends in
		// "WHERE". That word is cut off, e.g. "SELECT * FROM test".
		if(sql.endsWith("WHERE")) {
			sql = sql.substring(0,sql.indexOf("WHERE"));
		}
		return sql.trim();
	}

	/**
	 * 拼接SQL
	 * @param params 参数
	 * @param separator 分隔符
	 * @param sysbol 运算符 , =, <>, >, <, >= , <=
	 * @param ignoreKeys 忽略的key
	 * @return string
	 */
	public static String appendSQL(Map<?,?> params,String separator,String sysbol,String... ignoreKeys){
		EasyBuffer eb=new EasyBuffer();
		List<String> keys= Lists.newList(ignoreKeys);
		for(Map.Entry<?,?> entry:params.entrySet()){
			// Keys listed in ignoreKeys and empty keys produce no condition.
			if(!keys.contains(entry.getKey()) && Ops.isNotEmpty(entry.getKey())){
				eb.append(quoteName(entry.getKey())).append(" ").append(sysbol)
						.append(" '").append(escapeValue(entry.getValue())).append("' ")
						.append(separator);
			}
		}
		// Every pair is followed by the separator, so its length is taken off the end once. The
		// space left before it is removed by the later trim.
		return eb.clearEnd(separator.length());
	}

	/**
	 * Backslashes are doubled before quotes, so the quotes added for escaping are not doubled
	 * again: a'b\ becomes a''b\\. A null value becomes the text null.
	 */
	private static String escapeValue(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	private static String quoteName(Object name) {
		// The limit -1 keeps empty parts, so every dot stays between backquoted parts: t.name
		// becomes `t`.`name`.
		String[] parts = String.valueOf(name).split("\\.", -1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				sb.append('.');
			}
			sb.append('`').append(parts[i].replace("`", "``")).append('`');
		}
		return sb.toString();
	}

	/**
	 * 构建like语句
	 * @param type 类型
	 * @param tableName 表名
	 * @param params 参数
	 * @param likeKeys key
	 * @return eb
	 */
	public static EasyBuffer likeSQL(OpType type,String tableName,Map<?,?> params,String... likeKeys){
		// The like keys are passed as ignore keys, so they are left out of the equality conditions
		// and added below as LIKE.
		EasyBuffer eb= EasyBuffer.newBuffer(buildSQL(type,tableName,params,likeKeys));
		for(String key:likeKeys){
			// Empty values add no LIKE condition.
			if(Ops.isNotEmpty(params.get(key))) {
				if (eb.contains("WHERE")) {
					eb = eb.append(" AND ", quoteName(key), " LIKE '%", escapeValue(params.get(key)), "%'");
				} else {
					eb = eb.append(" WHERE ", quoteName(key), " LIKE '%", escapeValue(params.get(key)), "%'");
				}
			}
		}
		return eb;
	}

	/**
	 * 更新
	 * @param table 表名
	 * @param params 参数
	 * @param relyKeys 依赖字段
	 * @return string
	 */
	public static String updateSQL(String table,Map<?,?> params,String... relyKeys){
		// The rely keys are left out of SET and used only in the WHERE clause appended below.
		EasyBuffer eb= EasyBuffer.newBuffer(buildSQL(OpType.UPDATE,table,params,relyKeys));
		// the first condition opens the WHERE; a SET value may itself contain the word WHERE
		boolean where = false;
		for(String key:relyKeys){
			if(Ops.isNotEmpty(params.get(key))) {
				if (where) {
					eb = eb.append(" AND ", quoteName(key), " = '", escapeValue(params.get(key)), "' ");
				} else {
					eb = eb.append(" WHERE ", quoteName(key), " = '", escapeValue(params.get(key)), "' ");
					where = true;
				}
			}
		}
		return eb.toString();
	}

	/**
	 * @param name 字段
	 * @param sort 排序方式：DESC/ASC
	 * @return 拼接sql
	 */
	public static String order(String name,String sort){
		return EasyBuffer.wrapper(" ORDER BY ",name," ",sort);
	}

	/**
	 * 构建分页参数
	 * @param pageNumber 页码
	 * @param pageSize 每页大小
	 * @return 拼接sql
	 */
	public static String page(int pageNumber,int pageSize){
		// Pages start at 1. Page 3 with size 10 gives start 20 and " LIMIT 20,10".
		int start=(pageNumber-1)*pageSize;
		// LIMIT offset,count
		return EasyBuffer.wrapper(" LIMIT ",start, ",",pageSize);
	}

	/**
	 * 构建分页参数
	 * @param pageNumber 页码
	 * @param pageSize 每页大小
	 * @return 拼接sql
	 */
	public static String page(String pageNumber,String pageSize){
		// Integer.parseInt throws NumberFormatException on non-numeric text.
		return page(Integer.parseInt(pageNumber),Integer.parseInt(pageSize));
	}

	public static void main(String[] args) {
		Map<Object,Object> params=Maps.newMap("name","fsdfr","id",1);
		System.out.println(likeSQL(OpType.SELECT,"test",params,"name"));
		System.out.println(likeSQL(OpType.COUNT,"test",params,"name"));
		System.out.println(likeSQL(OpType.DELETE,"test",params,"name"));
		System.out.println(likeSQL(OpType.DELETE,"test",params,"name"));
		System.out.println(updateSQL("test",params,"id","name"));
	}

}
