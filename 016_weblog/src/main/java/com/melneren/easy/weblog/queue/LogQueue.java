/*
 * A static queue of logback events with no set capacity, shared by producers calling put and a
 * consumer calling take. take prints the current size and then blocks until an event is available.
 */
package com.melneren.easy.weblog.queue;

import ch.qos.logback.classic.spi.ILoggingEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LogQueue {
    private static BlockingQueue<ILoggingEvent> logQueue = new LinkedBlockingQueue<>();

    public static void put(ILoggingEvent event) throws InterruptedException {
        logQueue.put(event);
    }

    public static ILoggingEvent take() throws InterruptedException {
        System.out.println(logQueue.size());
        return logQueue.take();
    }
}
