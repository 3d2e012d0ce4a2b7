/*
 * Runs SQL strings built by the caller through MyBatis. Each method passes its text to a
 * MybatisSqlProvider method: "page" for paging and "sql" for everything else. The provider
 * annotation sets the statement kind, so the methods differ only in how MyBatis executes the
 * statement and returns its result.
 */
package com.melneren.easy.mybatis.mybatis;

import com.melneren.easy.core.annotations.Desc;
import com.melneren.easy.mybatis.mybatis.provider.MybatisSqlProvider;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * 执行原生SQL的Mapper，查询结果按ReturnType设置的类型映射（未设置时取第一列的值）
 */
public interface MybatisMapper {

    @Desc("分页，页码从1开始")
    @SelectProvider(type = MybatisSqlProvider.class, method = "page")
    List<Object> page(@Param("sql") String sql, @Param("pageSize") int pageSize, @Param("pageNum") int pageNum);

    @Desc("查询")
    @SelectProvider(type = MybatisSqlProvider.class, method = "sql")
    List<Object> select(String sql);

    /**
     * Mapped to a single object, so MyBatis returns null when no row comes back and throws when
     * more than one does.
     */
    @Desc("查询")
    @SelectProvider(type = MybatisSqlProvider.class, method = "sql")
    Object selectOne(String sql);

    /**
     * The int is the affected-row count that MyBatis reports.
     */
    @Desc("更新")
    @UpdateProvider(type = MybatisSqlProvider.class, method = "sql")
    int update(String sql);

    @Desc("删除")
    @DeleteProvider(type = MybatisSqlProvider.class, method = "sql")
    int delete(String sql);

    @Desc("新增")
    @InsertProvider(type = MybatisSqlProvider.class, method = "sql")
    int insert(String sql);
}
