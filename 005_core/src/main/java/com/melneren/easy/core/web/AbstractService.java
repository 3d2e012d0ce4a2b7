package com.melneren.easy.core.web;

import java.util.List;
import java.util.Map;

/**
 * Contract for a service over entity type T. Every operation takes its criteria as a
 * String-to-String map, and the write operations report success as a boolean.
 */
public interface AbstractService<T> {

    /**
     * 获取数量
     *
     * @param params 参数
     * @return List<T>
     */
    List<T> count(Map<String, String> params);

    /**
     * 查询列表
     *
     * @param params 参数
     * @return List<T>
     */
    List<T> findList(Map<String, String> params, int pageIndex, int pageSize);

    /**
     * 获取一个对象
     *
     * @param params 参数
     * @return T
     */
    T getOne(Map<String, String> params);

    /**
     * 保存一条数据
     *
     * @param params 参数
     * @return 是否保存成功
     */
    boolean saveOne(Map<String, String> params);

    /**
     * 删除一条数据
     *
     * @param params 参数
     * @return 是否删除成功
     */
    boolean deleteOne(Map<String, String> params);

    /**
     * 更新一条数据
     *
     * @param params 参数
     * @return 是否更新成功
     */
    boolean updateOne(Map<String, String> params);

}
