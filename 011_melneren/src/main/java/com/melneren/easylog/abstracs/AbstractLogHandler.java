/*
 * Bridges a brancher step to a log sink: doService reads the LogInfo list stored under the INFOS
 * key of the shared data pool and hands it to the subclass's handle.
 */
package com.melneren.easylog.abstracs;

import com.melneren.easybrancher.abstracts.AbstractBrancher;
import com.melneren.easycore.tool.EasyMap;
import com.melneren.easylog.info.LogInfo;

import java.util.List;

/**
 * @Description: 日志处理器
 * 实现此处理器，然后handle接口里自定义自己的处理流程，如：入库、推送到elk、输出到控制台或者其他任何你想要的操作
 */

public abstract class AbstractLogHandler extends AbstractBrancher {

    @SuppressWarnings("unchecked")
    @Override
    public Object doService(EasyMap dataPool) throws Exception {
        // If INFOS is absent, handle is skipped and the step returns null.
        if(dataPool.have("INFOS")){
            handle((List<LogInfo>) dataPool.get("INFOS"));
        }
        return null;
    }

    public abstract void handle(List<LogInfo> logInfos);

}
