/*
 * Generic base for services that pass raw SQL strings to one injected MybatisMapper and cast the
 * results to the entity type T. Each query that returns T first registers T's class through
 * ReturnType.setType and only then calls the mapper. getTClass reads T from the subclass's generic
 * superclass. Write methods catch any exception, log it and return false. The id-based methods
 * take the table name from T's @TableBean annotation, fill a BaseMap of placeholder elements and
 * let SqlAssembler build the statement.
 */
package com.melneren.easyweb.web.service.impl;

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

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseService<T> {

    @Autowired
    private MybatisMapper mybatisMapper;

    @Desc("不带总数的分页")
    public List<T> pageNoTotal(String sql, int pageSize, int pageNum) {
        // The result type is set on every call, right before the mapper runs, so each query gets
        // this service's T rather than whatever type an earlier call left in ReturnType.
        ReturnType.setType(this.getTClass());
        return (List<T>) mybatisMapper.page(sql, pageSize, pageNum);
    }

    @Desc("分页")
    public Page<T> page(String sql, int pageSize, int pageNum) {
        // The count query is derived from the same SQL, so the total matches the rows being paged.
        String countSql = SqlAssembler.countSql(sql);
        Object count = mybatisMapper.selectOne(countSql);
        // A missing or zero count returns null, not an empty Page, so callers must null-check. The
        // cast expects the mapper to return a Long.
        if (ObjectUtils.isEmpty(count) || (long) count == 0l) {
            LogUtils.warn(this.getClass(), "No results return!");
            return null;
        }
        ReturnType.setType(this.getTClass());
        List<T> data = (List<T>) mybatisMapper.page(sql, pageSize, pageNum);
        return new Page<T>(data, (long) count);
    }

    @Desc("查询")
    public List<T> select(String sql) {
        ReturnType.setType(this.getTClass());
        return (List<T>) mybatisMapper.select(sql);
    }

    @Desc("查询")
    public T selectOne(String sql) {
        ReturnType.setType(this.getTClass());
        return (T) mybatisMapper.selectOne(sql);
    }

    @Desc("查询")
    public long selectCount(String sql) {
        // No result type is registered here; the single value is unboxed straight to long.
        return (long) mybatisMapper.selectOne(sql);
    }

    @Desc("更新")
    public boolean update(String sql) {
        try {
            mybatisMapper.update(sql);
            return true;
        } catch (Exception e) {
            LogUtils.err(this.getClass(), e);
            return false;
        }
    }

    @Desc("更新")
    public boolean updateByIds(List<Object> ids, String sqlFragment) {
        BaseMap sqlElements = BaseMap.newMap();
        // Without @TableBean on T there is no table name, so the method logs and returns false
        // before building any SQL.
        TableBean annotation = this.getTClass().getAnnotation(TableBean.class);
        if (ObjectUtils.isEmpty(annotation)) {
            LogUtils.err(this.getClass(), new Exception("实体类上没有声明@TableBean注解，无法使用此方法!"));
            return false;
        }
        // The keys are the placeholders SqlAssembler fills. The statement type tells it which
        // template to use.
        sqlElements.addValue(SqlSupport.TYPENAME, SqlType.Update.toString())
                .addValue("${tableName}", annotation.value())
                .addValue("${content}", sqlFragment)
                .addValue("${condition}", EasyBuffer.newString("where id in (", Ops.toString(ids), ")"));
        // The assembled statement runs through delete(String), so a database error is logged and
        // yields false.
        return delete(SqlAssembler.assemble(this, sqlElements));
    }

    @Desc("删除")
    public boolean delete(String sql) {
        try {
            mybatisMapper.delete(sql);
            return true;
        } catch (Exception e) {
            LogUtils.err(this.getClass(), e);
            return false;
        }
    }

    @Desc("删除")
    public boolean deleteByIds(List<Object> ids) {
        BaseMap sqlElements = BaseMap.newMap();
        TableBean annotation = this.getTClass().getAnnotation(TableBean.class);
        if (ObjectUtils.isEmpty(annotation)) {
            LogUtils.err(this.getClass(), new Exception("实体类上没有声明@TableBean注解，无法使用此方法!"));
            return false;
        }
        sqlElements.addValue(SqlSupport.TYPENAME, SqlType.Delete.toString())
                .addValue("${tableName}", annotation.value())
                .addValue("${condition}", EasyBuffer.newString("where id in (", Ops.toString(ids), ")"));
        return delete(SqlAssembler.assemble(this, sqlElements));
    }

    @Desc("新增")
    public boolean insert(String sql) {
        try {
            mybatisMapper.insert(sql);
            return true;
        } catch (Exception e) {
            LogUtils.err(this.getClass(), e);
            return false;
        }
    }

    public Class<T> getTClass() {
        // This works only when the runtime class directly extends BaseService with a concrete
        // type, as in UserService extends BaseService<User>, which yields User.class. A deeper
        // subclass has a non-parameterized superclass, and the cast then throws
        // ClassCastException.
        return (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

}
