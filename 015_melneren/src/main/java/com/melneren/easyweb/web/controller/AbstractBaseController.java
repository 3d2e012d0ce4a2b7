/*
 * Base class for back-office controllers. It gives each subclass endpoints that show or clear the
 * shared cache and show thread-pool state, a logger, and a helper that serializes results to JSON.
 */
package com.melneren.easyweb.web.controller;

import com.alibaba.fastjson.JSON;
import com.melneren.easy.core.annotations.Desc;
import com.melneren.easycore.cache.CacheUtils;
import com.melneren.easycore.utils.ThreadManager;
import com.melneren.easylog.LoggerManager;
import com.melneren.easylog.model.LogModel;
import com.melneren.easyswagger.annotations.SpringMapping;

/**
 * 公共后台接口.
 **/
public abstract class AbstractBaseController {
    /**
     * getClass() returns the runtime subclass, so each controller logs under its own class rather
     * than this base class.
     */
    public LogModel logger = LoggerManager.getLogger(getClass());

    @SpringMapping(value = "/queryCache", level = 0, notes = "查看缓存", todo = "查看缓存")
    public Object queryCache() {
        return CacheUtils.getCache();
    }

    @SpringMapping(value = "/clearCache", level = 0, notes = "清除缓存", todo = "清除缓存")
    public void clearCache() {
        CacheUtils.clear();
    }

    @SpringMapping(value = "/queryThreads", level = 0, notes = "查看线程池状态", todo = "查看线程池状态")
    public Object queryThreads() {
        return ThreadManager.getThreads();
    }

    @Desc("结果转json串")
    protected String doSuccess(Object e) {
        // Serializes the result to a string with fastjson.
        return JSON.toJSONString(e);
    }
}
