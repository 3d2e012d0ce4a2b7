/*
 * Base for log handlers: the map-based doService unwraps the "INFOS" list and passes it to the
 * subclass's typed doService, while startup setup collects each subclass's config keys and
 * registers them with LogConfig.
 */
package com.melneren.easylog.abstracts;

import com.melneren.easybrancher.abstracts.AbstractBrancher;
import com.melneren.easycore.tool.EasyList;
import com.melneren.easycore.tool.EasyMap;
import com.melneren.easylog.config.LogConfig;
import com.melneren.easylog.info.LogInfo;

import java.util.List;

/**
 * 日志处理器抽象类
 *
 */
public abstract class AbstractLogBrancher extends AbstractBrancher {

    public Object doService(EasyMap params) throws Exception {
        // The cast is unchecked, so a wrongly typed list fails only when the subclass reads its
        // elements.
        return doService((List<LogInfo>) params.get("INFOS"));
    }

    @Override
    public boolean doFilter(EasyMap params) {
        return super.doFilter(params);
    }

    public abstract Object doService(List<LogInfo> infos);

    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        EasyList keys = EasyList.create();
        // The subclass fills the fresh list before LogConfig.addKeys registers it.
        addLogConfig(keys);
        LogConfig.addKeys(keys);
    }

    public abstract void addLogConfig(EasyList keys);
}
