/*
 * Gives every subclassing controller endpoints to view and clear the cache and to view thread pool
 * state, plus a helper that turns a result into a JSON string.
 */
package com.melneren.easyweb.web.controller;

import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.annotations.Desc;
import com.melneren.easycore.cache.CacheUtils;
import com.melneren.easycore.utils.ThreadManager;
import com.melneren.easy.log.loggers.Logger;
import com.melneren.easy.log.loggers.LoggerFactory;
import com.melneren.easy.swagger.annotations.SpringMapping;

public abstract class BaseController {
    /**
     * Built from getClass(), so each controller logs under its concrete subclass.
     */
    public Logger logger = LoggerFactory.getLogger(getClass());

    @SpringMapping(notes = "查看缓存",todo = "查看缓存",value = "/queryCache")
    public Object queryCache(){
        return CacheUtils.getCache();
    }
    @SpringMapping(notes = "清除缓存",todo = "清除缓存",value = "/clearCache")
    public void clearCache(){
        // Clears the cache as a whole, not just entries for this controller.
        CacheUtils.clear();
    }

    @SpringMapping(notes = "查看线程池状态",todo = "查看线程池状态",value = "/queryThreads")
    public Object queryThreads(){
        return ThreadManager.getThreads();
    }

    @Desc("结果转json串")
    protected String doSuccess(Object e) {
        // Serialized with fastjson's default settings.
        return JSON.toJSONString(e);
    }
}
