/*
 * Implements the SQL-string service methods for an entity type on top of MyBatis-Plus ServiceImpl,
 * running each statement through the shared MybatisMapper. Before a query that should return
 * entities, the entity class found by getTClass is stored in ReturnType so the mapper maps rows to
 * it. Count queries skip this step and read the first column instead. The id-based update and
 * delete build their statements from the entity's @TableBean table name through SqlAssembler. The
 * update, delete and insert methods turn any exception into a logged false.
 */
package com.melneren.easy.web.web.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.melneren.easy.core.annotations.Desc;
import com.melneren.easycore.map.BaseMap;
import com.melneren.easy.database.local.Page;
import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.tool.Ops;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.core.utils.ObjectUtils;
import com.melneren.easy.database.annotations.TableBean;
import com.melneren.easy.database.enums.SqlType;
import com.melneren.easy.database.local.ReturnType;
import com.melneren.easy.database.supports.SqlAssembler;
import com.melneren.easy.database.supports.SqlSupport;
import com.melneren.easy.mybatis.mybatis.MybatisMapper;
import com.melneren.easy.web.web.mybatis.AbstractMapper;
import com.melneren.easy.web.web.service.AbstractService;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractServiceImpl<Mapper extends AbstractMapper<T>, T> extends ServiceImpl<Mapper, T> implements AbstractService<Mapper, T> {

    /**
     * Injected by Spring, so every method here relies on the container having set it first.
     */
    @Autowired
    private MybatisMapper mybatisMapper;

    /**
     * 分页（不带总数总的）
     *
     * @param sql
     * @param pageSize
     * @param pageNum
     * @return
     */
    @Desc("不带总数的分页")
    @Override
    public List<T> pageNoTotal(String sql, int pageSize, int pageNum) {
        // Must run before the mapper call so rows are mapped to T rather than to first-column
        // values.
        ReturnType.setType(getTClass());
        return (List<T>) mybatisMapper.page(sql, pageSize, pageNum);
    }

    /**
     * 分页（带总数）
     *
     * @param sql
     * @param pageSize
     * @param pageNum
     * @return
     */
    @Desc("分页")
    @Override
    public Page<T> page(String sql, int pageSize, int pageNum) {
        // The count comes from the same SQL, so the total and the page share one filter. No
        // ReturnType is set for it, so selectOne yields the first column's value.
        String countSql = SqlAssembler.countSql(sql);
        Object count = mybatisMapper.selectOne(countSql);
        // A missing or zero total returns null instead of an empty Page, so callers must check for
        // null.
        if (ObjectUtils.isEmpty(count) || (long) count == 0) {
            LogUtils.warn(this.getClass(), "No results return!");
            return null;
        }
        ReturnType.setType(getTClass());
        List<T> entityList = (List<T>) mybatisMapper.page(sql, pageSize, pageNum);
        return new Page<T>(entityList, (long) count);
    }

    /**
     * 查询
     *
     * @param sql
     * @return
     */
    @Desc("查询")
    @Override
    public List<T> select(String sql) {
        ReturnType.setType(getTClass());
        return (List<T>) mybatisMapper.select(sql);
    }

    /**
     * 查询
     *
     * @param sql
     * @return
     */
    @Desc("查询")
    @Override
    public T selectOne(String sql) {
        ReturnType.setType(getTClass());
        return (T) mybatisMapper.selectOne(sql);
    }

    @Desc("查询")
    @Override
    public long selectCount(String countSql) {
        // Without a ReturnType the result is the first column's value, cast to long, so the
        // statement must return exactly one row.
        return (long) mybatisMapper.selectOne(countSql);
    }

    /**
     * 更新
     *
     * @param sql
     * @return
     */
    @Desc("更新")
    @Override
    public boolean update(String sql) {
        // Success means only that no exception was raised; zero affected rows still returns true.
        try {
            mybatisMapper.update(sql);
            return true;
        } catch (Exception e) {
            LogUtils.err(e);
        }
        return false;
    }

    /**
     * 更新
     *
     * @param ids
     * @param sqlFragment 更新SQL
     * @return
     */
    @Desc("更新")
    @Override
    public boolean updateByIds(List<Object> ids, String sqlFragment) {
        // SqlAssembler fills these placeholders: the table name from @TableBean on T, the given
        // fragment as content, and a condition on the column named id.
        BaseMap sqlElements = BaseMap.newMap();
        TableBean tableBean = getTClass().getAnnotation(TableBean.class);
        // Without @TableBean there is no table name, so the method logs the error and returns
        // false without running anything.
        if (ObjectUtils.isEmpty(tableBean)) {
            LogUtils.err(this.getClass(), new Exception("实体类上没有声明@TableBean注解，无法使用此方法!"));
            return false;
        }
        sqlElements.addValue(SqlSupport.TYPENAME, SqlType.Update.toString())
                .addValue("${tableName}", tableBean.value())
                .addValue("${content}", sqlFragment)
                .addValue("${condition}", EasyBuffer.newString("where id in (", Ops.toString(ids), ")"));
        return delete(SqlAssembler.assemble(this, sqlElements));
    }

    /**
     * 删除
     *
     * @param sql
     * @return
     */
    @Desc("删除")
    @Override
    public boolean delete(String sql) {
        // Also receives the statements assembled by updateByIds and deleteByIds, with the same
        // rule of turning an exception into false.
        try {
            mybatisMapper.delete(sql);
            return true;
        } catch (Exception e) {
            LogUtils.err(e);
        }
        return false;
    }

    /**
     * 删除
     *
     * @param ids
     * @return
     */
    @Desc("删除")
    @Override
    public boolean deleteByIds(List<Object> ids) {
        // Uses the same assembly as updateByIds but without content, so the condition limits the
        // delete to rows whose id column is in the list.
        BaseMap sqlElements = BaseMap.newMap();
        TableBean tableBean = getTClass().getAnnotation(TableBean.class);
        if (ObjectUtils.isEmpty(tableBean)) {
            LogUtils.err(this.getClass(), new Exception("实体类上没有声明@TableBean注解，无法使用此方法!"));
            return false;
        }
        sqlElements.addValue(SqlSupport.TYPENAME, SqlType.Delete.toString())
                .addValue("${tableName}", tableBean.value())
                .addValue("${condition}", EasyBuffer.newString("where id in (", Ops.toString(ids), ")"));
        return delete(SqlAssembler.assemble(this, sqlElements));
    }

    /**
     * 新增
     *
     * @param sql
     * @return
     */
    @Desc("新增")
    @Override
    public boolean insert(String sql) {
        try {
            mybatisMapper.insert(sql);
            return true;
        } catch (Exception e) {
            LogUtils.err(e);
        }
        return false;
    }

    /**
     * Reads T from the direct superclass's type arguments, at index 1 because index 0 is the
     * mapper. For example, UserServiceImpl extends AbstractServiceImpl<UserMapper, User> yields
     * User.class. A class that extends a concrete subclass instead gets a plain Class from
     * getGenericSuperclass, and the ParameterizedType cast fails.
     */
    @SuppressWarnings("unchecked")
	public Class<T> getTClass() {
        ParameterizedType pType = (ParameterizedType) this.getClass().getGenericSuperclass();
        return (Class<T>) pType.getActualTypeArguments()[1];
    }

}
