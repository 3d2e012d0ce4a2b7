/*
 * Spring application event carrying the logging class, the SLF4J level and the text; the
 * message-only form leaves class and level null.
 */
package com.melneren.easy.core.event;

import org.slf4j.event.Level;
import org.springframework.context.ApplicationEvent;

/**
 * 日志事件<p>
 * 来源(source)为记录日志的类，type为日志级别；只有日志内容时(如日志文件中读到的一行)来源为空
 */
public class LogEvent extends ApplicationEvent {

    private final Class<?> cls;
    private final Level type;
    private final String message;

    public LogEvent(Class<?> cls, Level type, String message) {
        super(cls);
        this.cls = cls;
        this.type = type;
        this.message = message;
    }

    /**
     * ApplicationEvent refuses a null source, so the message is passed to super while getSource
     * still reports the null class.
     */
    public LogEvent(String message) {
        super(message);
        this.cls = null;
        this.type = null;
        this.message = message;
    }

    /**
     * 记录日志的类，只有日志内容时为空
     */
    @Override
    public Object getSource() {
        // Returns cls rather than the stored source, so a message-only event answers null here.
        return cls;
    }

    public Class<?> getCls() {
        return cls;
    }

    public Level getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
