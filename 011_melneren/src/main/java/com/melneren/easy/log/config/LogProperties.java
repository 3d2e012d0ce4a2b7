/*
 * Spring Boot binds properties under the easy.log prefix into these fields through the setters,
 * and other beans read them through the getters.
 */
package com.melneren.easy.log.config;

import com.melneren.easy.core.event.IHandlerOnRefreshed;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConfigurationProperties("easy.log")
public class LogProperties implements IHandlerOnRefreshed {

    /**
     * 是否显示日志
     */
    private boolean isShowLog;
    /**
     * 是否打包返回数据
     */
    private boolean isPackData;

    /**
     * Bound from easy.log.log-path and left null when that property is not set.
     */
    private String logPath;

    public boolean isShowLog() {
        return isShowLog;
    }

    /**
     * The binder takes the property name from this setter, so easy.log.show-log fills isShowLog.
     */
    public void setShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    public boolean isPackData() {
        return isPackData;
    }

    /**
     * Likewise, easy.log.pack-data fills isPackData through this setter's name.
     */
    public void setPackData(boolean packData) {
        isPackData = packData;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    @Override
    public void doOnRefreshed(ApplicationContext context) throws Exception {

    }
}
