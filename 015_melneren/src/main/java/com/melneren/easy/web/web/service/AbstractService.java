package com.melneren.easy.web.web.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.melneren.easy.core.annotations.Desc;
import com.melneren.easy.database.local.Page;
import com.melneren.easy.log.loggers.Logger;
import com.melneren.easy.log.loggers.LoggerFactory;
import com.melneren.easy.web.web.mybatis.AbstractMapper;

import java.util.List;

/**
 * Raw-SQL operations next to IService's; SQL strings run as given. pageNum starts at 1: pageNum 3
 * with pageSize 10 skips 20 rows. The logger is an implicit static constant shared by every
 * implementation.
 */
public interface AbstractService<M extends AbstractMapper<T>, T> extends IService<T> {

    /**
     * 打印日志
     */
    Logger logger = LoggerFactory.getLogger(AbstractService.class);

    /**
     * 分页（不带总数总的）
     * @param sql
     * @param pageSize
     * @param pageNum
     * @return
     */
    @Desc("不带总数的分页")
    List<T> pageNoTotal(String sql, int pageSize, int pageNum);

    /**
     * 分页（带总数）
     * @param sql
     * @param pageSize
     * @param pageNum
     * @return
     */
    @Desc("分页")
    Page<T> page(String sql, int pageSize, int pageNum);

    /**
     * 查询
     * @param sql
     * @return
     */
    @Desc("查询")
    List<T> select(String sql);

    /**
     * 查询
     * @param sql
     * @return
     */
    @Desc("查询")
    T selectOne(String sql);

    /**
     * 查询总数
     * @param countSql
     * @return
     */
    @Desc("查询")
    long selectCount(String countSql);

    /**
     * 更新
     * @param sql
     * @return
     */
    @Desc("更新")
    boolean update(String sql);

    /**
     * 更新
     * @param ids
     * @param updateSql
     * @return
     */
    @Desc("更新")
    boolean updateByIds(List<Object> ids, String updateSql);

    /**
     * 删除
     * @param sql
     * @return
     */
    @Desc("删除")
    boolean delete(String sql);

    /**
     * 删除
     * @param ids
     * @return
     */
    @Desc("删除")
    boolean deleteByIds(List<Object> ids);

    /**
     * 新增
     * @param sql
     * @return
     */
    @Desc("新增")
    boolean insert(String sql);

}
