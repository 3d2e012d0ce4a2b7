/*
 * Turns a table name and a parameter map into SQL text for subclass services, each helper
 * delegating to SqlBuilder; select, count and delete match the given keys with LIKE instead of
 * equality.
 */
package com.melneren.easycore.web.impl;

import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easycore.utils.SqlBuilder;
import com.melneren.easycore.web.AbstractService;

import java.util.Map;

import org.springframework.beans.factory.InitializingBean;

public abstract class BaseServiceImpl<T> implements AbstractService<T>,
        InitializingBean {


    /**
     * Keys in likeKeys leave the equality conditions and return as LIKE '%value%' only when their
     * value is non-empty.
     */
    public EasyBuffer querySQL(String tableName,Map<?,?> params,String... likeKeys ){
        return SqlBuilder.likeSQL(SqlBuilder.OpType.SELECT,tableName,params,likeKeys);
    }

    public EasyBuffer countSQL(String tableName,Map<?,?> params,String... likeKeys ){
        return SqlBuilder.likeSQL(SqlBuilder.OpType.COUNT,tableName,params,likeKeys);
    }

    public EasyBuffer saveSQL(String tableName,Map<?,?> params,String... ignoreKeys ){
        return EasyBuffer.newBuffer(SqlBuilder.buildSQL(SqlBuilder.OpType.SAVE,tableName,params,ignoreKeys));
    }

    public EasyBuffer deleteSQL(String tableName,Map<?,?> params,String... likeKeys ){
        return SqlBuilder.likeSQL(SqlBuilder.OpType.DELETE,tableName,params,likeKeys);
    }

    /**
     * relyKeys leave SET and become the WHERE equality, e.g. {id=1,name=a} with "id" gives UPDATE
     * t SET `name` = 'a' WHERE `id` = '1'.
     */
    public String updateSQL(String tableName,Map<?,?> params,String... relyKeys){
        return SqlBuilder.updateSQL(tableName,params,relyKeys);
    }
}
