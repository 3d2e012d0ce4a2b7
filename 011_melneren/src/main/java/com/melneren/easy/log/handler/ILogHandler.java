/*
 * Declares the single callback that receives a batch of parsed log entries.
 */
package com.melneren.easy.log.handler;

import com.melneren.easy.log.model.LogModel;

import java.util.List;

public interface ILogHandler {
    /**
     * 日志消息的内置唯一处理方法
     *
     * @param log 解析出来的日志
     */
    void handle(List<LogModel> log);
}
