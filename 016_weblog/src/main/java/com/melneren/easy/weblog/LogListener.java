/*
 * Spring runs this at startup, and it starts a thread. If any ILogCustomer beans were injected,
 * that thread loops forever: it takes logback events from the static LogQueue and passes each
 * formatted message to every handler in list order. With no handlers, the thread ends at once.
 */
package com.melneren.easy.weblog;

import ch.qos.logback.classic.spi.ILoggingEvent;

import com.melneren.easy.weblog.customer.ILogCustomer;
import com.melneren.easy.weblog.queue.LogQueue;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

/**
 * 日志监听者
 *
 */
@Component
public class LogListener implements CommandLineRunner {

    /**
     * With required = false, the list stays null when no ILogCustomer bean exists, which is why it
     * is null-checked below.
     */
    @Autowired(required = false)
    private List<ILogCustomer> handlers;

    @Override
    public void run(String... args) throws Exception {
        new Thread() {
            @Override
            public void run() {
				System.err.println("aaaaaaaaaaaaaaa");
                if (handlers != null && handlers.size() > 0) {
                    try {
						System.err.println("bbbbbbbbbbbbbbbbbbbb");
                        // take blocks until an event arrives. An interrupt prints its stack trace
                        // and ends the loop and the thread.
                        while (true) {
                            System.out.println("111111111111111111111111111111111111");
                            ILoggingEvent event = LogQueue.take();
                            System.err.println("LogQueue:" + event.getFormattedMessage());
                            for (ILogCustomer handler : handlers) {
                                handler.handle(event.getFormattedMessage());
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
