package com.melneren.easyweb.web.mybatis;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.melneren.easy.core.annotations.Desc;
import com.melneren.easymybatis.mybatis.provider.MybatisSqlProvider;

import java.util.List;

import org.apache.ibatis.annotations.DeleteProvider;
import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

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

    @Desc("查询")
    @SelectProvider(type = MybatisSqlProvider.class, method = "sql")
    Object selectOne(String sql);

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
