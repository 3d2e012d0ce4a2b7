/*
 * Logback appender that hands each event to LogQueue for a consumer on another thread. The
 * appending thread waits inside LogQueue.put until the event is accepted.
 */
package com.melneren.easy.weblog.queue;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;

/**
 * logback日志输出器：把程序的日志事件放入LogQueue，由LogListener推送到web页面<p>
 * 在logback配置中使用：&lt;appender name="WEBLOG" class="com.melneren.easy.weblog.queue.LogQueueAppender"/&gt;
 */
public class LogQueueAppender extends AppenderBase<ILoggingEvent> {

    @Override
    protected void append(ILoggingEvent event) {
        // 由其他线程消费，先固定消息内容与MDC
        event.prepareForDeferredProcessing();
        try {
            // put can block, which is why it throws InterruptedException.
            LogQueue.put(event);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so code above the logging call still sees the interrupt.
            // The event is dropped.
            Thread.currentThread().interrupt();
        }
    }
}
