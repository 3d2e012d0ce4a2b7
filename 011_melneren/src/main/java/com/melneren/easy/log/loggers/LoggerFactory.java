/*
 * Hands out Logger instances by class and forwards Spring LogEvents to any registered ILogHandler
 * beans. The static getLogger variants check a shared static map first. A new Logger is stored
 * there only when isCache is true, so a default lookup builds a fresh Logger unless one was cached
 * earlier. Each event is wrapped as one LogModel and given to every injected handler in list
 * order.
 */
package com.melneren.easy.log.loggers;

import com.melneren.easy.core.annotations.ApplicationBean;
import com.melneren.easy.core.event.LogEvent;
import com.melneren.easy.core.map.Maps;
import com.melneren.easy.core.utils.ExceptionUtils;
import com.melneren.easy.log.handler.ILogHandler;
import com.melneren.easy.log.model.LogModel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;

/**
 * log工厂
 */
@ApplicationBean(value = "loggerFactory", todo = "")
public class LoggerFactory implements ApplicationListener<LogEvent> {

    /**
     * Filled only through getLogger(cls, true); static, so it is shared by every caller regardless
     * of the bean instance.
     */
    private static Map<Class<?>, Logger> loggers = Maps.newMap();

    /**
     * With required = false the context starts even with no ILogHandler beans; the field then
     * stays null, hence the null check below.
     */
    @Autowired(required = false)
    private List<ILogHandler> handlers;

    public static Logger getLogger() {
        return getLogger(ExceptionUtils.getCurrentClass());
    }

    public static Logger getLogger(Class<?> cls) {
        return getLogger(cls, false);
    }
    public static Logger getLogger(Class<?> cls, boolean isCache) {
        // A cached entry is returned even when isCache is false.
        Logger logger = loggers.get(cls);
        if(logger == null) {
            logger = Logger.getLogger(cls);
            if(isCache) {
                loggers.put(cls, logger);
            }
        }
        return logger;
    }

    /**
     * 事件分发
     * @param event 日志事件
     */
    @Override
    public void onApplicationEvent(LogEvent event) {
        // Every handler receives this same fixed-size, single-element list.
        List<LogModel> logs = Arrays.asList(new LogModel(event));
        if(handlers != null && handlers.size() > 0) {
            for (ILogHandler handler : handlers) {
                handler.handle(logs);
            }
        }
    }
}
