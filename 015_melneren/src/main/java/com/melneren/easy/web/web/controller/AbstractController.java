/*
 * Exposes generic insert, delete, update and paging endpoints for one entity type T by handing
 * each request to an injected service whose mapper is bound to the same T. Every endpoint returns
 * the service result unchanged. Paging runs through the protected doPage hook, which builds a page
 * request and a query from the fields of the sample entity, so subclasses can replace the query
 * without touching the endpoint.
 */
package com.melneren.easy.web.web.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.melneren.easy.core.annotations.Desc;
import com.melneren.easy.swagger.annotations.SpringMapping;
import com.melneren.easy.web.web.mybatis.AbstractMapper;
import com.melneren.easy.web.web.service.AbstractService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * The generic bounds tie Service to a mapper over the same T, so the injected service and the
 * request entities always agree on type.
 */
public class AbstractController<Service extends AbstractService<? extends AbstractMapper<T>, T>, T> extends BaseController {
    @Autowired
    protected Service baseService;

    /**
     * 添加
     */
    @SpringMapping(notes = "新增",todo = "新增",value = "/insert")
    public Object insert(T entity){
        // The entity is bound from request parameters, not a JSON body, unlike the batch variants
        // below.
        return baseService.save(entity);
    }

    @SpringMapping(notes = "批量新增",todo = "批量新增",value = "/insertBatch")
    public Object insertBatch(@RequestBody List<T> entitys){
        return baseService.saveBatch(entitys);
    }

    /**
     * 删除
     */
    @SpringMapping(notes = "删除",todo = "根据id删除",value = "/deleteById")
    public Object deleteById(@RequestParam Serializable id){
        // The id comes from a request parameter that Spring requires by default, so a request
        // without it is rejected before this method runs.
        return baseService.removeById(id);
    }

    @SpringMapping(notes = "批量删除",todo = "根据id批量删除",value = "/deleteBatchById")
    public Object deleteBatchById(@RequestBody List<? extends Serializable> entitys){
        // The JSON body is a list of ids, not entities, and is passed whole to removeByIds.
        return baseService.removeByIds(entitys);
    }

    /**
     * 更新
     */
    @SpringMapping(notes = "更新",todo = "更新",value = "/updateById")
    public Object updateById(T entity){
        return baseService.updateById(entity);
    }

    @SpringMapping(notes = "批量更新",todo = "根据id批量更新",value = "/updateBatchById")
    public Object updateBatchById(@RequestBody List<T> entitys){
        return baseService.updateBatchById(entitys);
    }

    /**
     * 分页查询
     */
    @SpringMapping(notes = "批量更新",todo = "根据id批量更新",value = "/page")
    public Object page(int pageNum,int pageSize,T entity){
        return doPage(pageNum,pageSize,entity);
    }

    @Desc("请根据需要自己实现")
    protected IPage<Map<String,Object>> doPage(int pageNum,int pageSize,T entity){
        // The entity's field values become the query conditions. Page(2, 10) asks for the second
        // page of ten rows. Rows come back as column-name maps, not as T.
        return baseService.pageMaps(new Page(pageNum,pageSize),new QueryWrapper(entity));
    }
}
