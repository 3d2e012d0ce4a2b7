/*
 * A Logback filter that accepts every event; when the event's MDC map lacks traceId, it puts the
 * ThreadUtils name into the thread's MDC as traceId, so later events there carry it.
 */
package com.melneren.easy.weblog.filter;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

import com.melneren.easy.core.thread.ThreadUtils;

import org.slf4j.MDC;

public class LogEventFilter extends Filter<ILoggingEvent> {
    @Override
    public FilterReply decide(ILoggingEvent event) {
        try {
            if(!event.getMDCPropertyMap().containsKey("traceId")){
                MDC.put("traceId", ThreadUtils.getName());
            }
        }catch (Exception e){
            // A failure is only printed, and the event is still accepted.
            e.printStackTrace();
        }
        return FilterReply.ACCEPT;
    }
}
