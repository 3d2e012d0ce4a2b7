/*
 * Sends each log message to STOMP subscribers of /webLog/show, with newlines replaced by HTML line
 * breaks for display.
 */
package com.melneren.easy.weblog.customer.defaults;

import com.melneren.easy.weblog.customer.ILogCustomer;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.simp.SimpMessagingTemplate;

/**
 * 展示日志到WEB
 */
public class WebLogCustomer implements ILogCustomer {

    @Autowired(required = false)
    private SimpMessagingTemplate messagingTemplate;

    @Override
    public void handle(String message) {
        // The template is optional, so without a message broker the message is dropped.
        if (messagingTemplate != null) {
            messagingTemplate.convertAndSend("/webLog/show",
                    message.replace("\n", "<br/>"));
        }
    }

}
