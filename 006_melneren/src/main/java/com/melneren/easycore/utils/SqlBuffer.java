/*
 * Builds SQL statement text by appending conditions to a buffer, each ending in " AND ", then
 * substituting table name and condition into a template chosen by operation type. Callers chain
 * equal, append or like, optionally limit, and finish with build or toString.
 */
package com.melneren.easycore.utils;

import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.tool.Ops;

import java.util.Map;

public class SqlBuffer {

	private SqlBuilder.OpType type;
	private EasyBuffer sql;
	private String tableName;
	private Map<?, ?> params;

	public SqlBuffer(SqlBuilder.OpType type, String tableName, Map<?, ?> params) {
		this.type = type;
		this.tableName = tableName;
		this.params = params;
		this.sql = EasyBuffer.newBuffer();
	}

	public SqlBuffer equal(String... keys) {
		return append("=", keys);
	}

	/**
	 * Each key adds "key<symbol> 'value' AND ", e.g. id with 123 gives "id= '123' AND "; a missing
	 * key yields the text null.
	 */
	public SqlBuffer append(String sysbol, String... keys) {
		for (String key : keys) {
			sql.append(key).append(sysbol).append(" '").append(escape(params.get(key))).append("' AND ");
		}
		return this;
	}

	public SqlBuffer like(String... keys) {
		for (String key : keys) {
			// Unlike append, keys whose value is empty per Ops are skipped.
			if (Ops.isNotEmpty(params.get(key))) {
				sql.append(key, " LIKE '%", escape(params.get(key)), "%' AND ");
			}
		}
		return this;
	}

	public SqlBuffer limit(Object start, Object end) {
		// LIMIT follows the last condition without its "AND"
		if (sql.endsWith(" AND ")) {
			sql.delete(5);
		}
		sql.append(" LIMIT ", toLimit(start), ",", toLimit(end));
		return this;
	}

	public String build() {
		// drop the trailing "AND" left by the last condition
		String condition = sql.tirm();
		if (condition.endsWith("AND")) {
			condition = condition.substring(0, condition.length() - 3);
		}
		// The template receives the table name first, then the condition.
		return String.format(SqlBuilder.sqlTemplates.get(type), tableName, condition).trim();
	}

	// doubles backslashes and single quotes so a value cannot close its SQL string literal
	private static String escape(Object value) {
		// For example O'Brien becomes O''Brien.
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}

	private static long toLimit(Object value) {
		// Surrounding spaces are allowed, so " 10 " gives 10; non-numeric text throws
		// NumberFormatException.
		return Long.parseLong(String.valueOf(value).trim());
	}

	public static SqlBuffer getInstance(SqlBuilder.OpType type, String tableName, Map<?, ?> params) {
		return new SqlBuffer(type, tableName, params);
	}

	@Override
	public String toString() {
		return build();
	}

	public static void main(String[] args) {
		SqlBuffer sql = getInstance(SqlBuilder.OpType.COUNT, "test", Maps.newMap("id", 123, "name", "zhangsan")).equal("id", "name").like("name", "id").limit(1, 10);

		System.out.println(sql);
	}

}
