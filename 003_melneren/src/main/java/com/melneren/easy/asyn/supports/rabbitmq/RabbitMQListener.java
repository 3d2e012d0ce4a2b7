/*
 * Consumes the RabbitMQ queue easy-asyn-channel and forwards each String payload to handleMsg.
 */
package com.melneren.easy.asyn.supports.rabbitmq;

import com.melneren.easy.asyn.supports.AbstractMsgListener;

import org.springframework.amqp.rabbit.annotation.RabbitHandler;
import org.springframework.amqp.rabbit.annotation.RabbitListener;

@RabbitListener(queues = "easy-asyn-channel")
public class RabbitMQListener extends AbstractMsgListener {

    @RabbitHandler
    public void process(String msg) {
        handleMsg(msg);
    }

}
