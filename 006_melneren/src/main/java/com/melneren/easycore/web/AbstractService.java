package com.melneren.easycore.web;

import java.util.List;
import java.util.Map;

/**
 * Each operation takes a map of conditions from names to string values. The boolean operations
 * report success or failure.
 */
public interface AbstractService<T> {
    /**
     * 获取count
     *
     * @param params 条件
     * @return 条件数量
     */
    List<T> count(Map<String, String> params);

    /**
     * 分页查询
     *
     * @param params 条件
     * @return 分页结果
     */
    List<T> findList(Map<String, String> params, int pageNumber, int pageSize);

    /**
     * 查询单个
     *
     * @param params 参数
     * @return 单个结果
     */
    T getOne(Map<String, String> params);

    /**
     * 保存一个
     *
     * @param params 参数
     * @return 成功返回true，失败返回false
     */
    boolean saveOne(Map<String, String> params);

    /**
     * 删除
     *
     * @param params 参数
     * @return 成功返回true，失败返回false
     */
    boolean deleteOne(Map<String, String> params);

    /**
     * 更新
     *
     * @param params 参数
     * @return 成功返回true，失败返回false
     */
    boolean updateOne(Map<String, String> params);
}
