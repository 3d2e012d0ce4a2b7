/*
 * Base mapper for entities. It adds two SQL-string query methods to MyBatis-Plus BaseMapper, both
 * built by MybatisSqlProvider: page builds one page of results and select runs the text as given.
 */
package com.melneren.easy.web.web.mybatis;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.melneren.easy.core.annotations.Desc;
import com.melneren.easy.mybatis.mybatis.provider.MybatisSqlProvider;

import java.util.List;

import org.apache.ibatis.annotations.SelectProvider;

/**
 * 实体Mapper的基类。原生SQL的selectOne/update/delete/insert由MybatisMapper执行：MyBatis按方法名登记语句，
 * 在此同名声明会顶替BaseMapper的selectOne/update/delete/insert（save、getOne等随之出错）
 */
public interface AbstractMapper<T> extends BaseMapper<T> {

    /**
     * 分页
     * @param sql
     * @param pageSize
     * @param pageNum
     * @return
     */
    @Desc("分页")
    @SelectProvider(type = MybatisSqlProvider.class, method = "page")
    List<?> page(String sql, int pageSize, int pageNum);

    @Desc("查询")
    @SelectProvider(type = MybatisSqlProvider.class, method = "sql")
    List<?> select(String sql);

}
