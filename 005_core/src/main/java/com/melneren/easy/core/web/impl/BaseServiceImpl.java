package com.melneren.easy.core.web.impl;

import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.utils.SqlBuilder;
import com.melneren.easy.core.web.AbstractService;

import java.util.Map;

import org.springframework.beans.factory.InitializingBean;

/**
 * BaseService
 */
public abstract class BaseServiceImpl<T> implements AbstractService<T>, InitializingBean {

    /**
     * 查询SQL
     *
     * @param tableName table
     * @param params    bean
     * @param fuzzy     fuzzy
     * @return EasyBuffer
     */
    public EasyBuffer querySQL(final String tableName, final Map<?, ?> params, final String... fuzzy) {
        // Select, count and delete differ only in the operation type passed to likeSQL, so the
        // columns named in fuzzy are handled the same way in each.
        return SqlBuilder.likeSQL(SqlBuilder.OpType.SELECT, tableName, params, fuzzy);
    }


    /**
     * 获取count SQL
     *
     * @param tableName table
     * @param params    bean
     * @param fuzzy     fuzzy
     * @return EasyBuffer
     */
    public EasyBuffer countSQL(final String tableName, final Map<?, ?> params, final String... fuzzy) {
        return SqlBuilder.likeSQL(SqlBuilder.OpType.COUNT, tableName, params, fuzzy);
    }


    /**
     * save SQL
     *
     * @param tableName table
     * @param params    Map
     * @param not       不保存的列名
     * @return EasyBuffer
     */
    public EasyBuffer saveSQL(final String tableName, final Map<?, ?> params, final String... not) {
        // Save is the only builder that uses buildSQL and wraps its result in a new EasyBuffer;
        // the names in not are left out of the saved columns.
        return EasyBuffer.newBuffer(SqlBuilder.buildSQL(SqlBuilder.OpType.SAVE, tableName, params, not));
    }

    /**
     * 获取 delete
     *
     * @param tableName table
     * @param params    Map
     * @param fuzzy     fuzzy
     * @return EasyBuffer
     */
    public EasyBuffer deleteSQL(final String tableName, final Map<?, ?> params, final String... fuzzy) {
        return SqlBuilder.likeSQL(SqlBuilder.OpType.DELETE, tableName, params, fuzzy);
    }


    /**
     * 获取更新的 SQL
     *
     * @param tableName table
     * @param params    Map
     * @param keys      匹配的字段 例如 id , name
     * @return String
     */
    public String updateSQL(final String tableName, final Map<?, ?> params, final String... keys) {
        // Unlike the others, this returns a plain String; keys names the columns that select the
        // rows to update, such as id or name.
        return SqlBuilder.updateSQL(tableName, params, keys);
    }


}
