/*
 * Consumes the fixed topic easy-asyn-channel in consumer group easy-asyn and hands each String
 * payload to handleMsg, which routes it by the channel named inside the message.
 */
package com.melneren.easy.asyn.supports.rocketmq;

import com.melneren.easy.asyn.supports.AbstractMsgListener;

import org.apache.rocketmq.spring.annotation.RocketMQMessageListener;

/**
 * RocketMQ消息监听，消费共享的默认主题，由RocketMQConfiguration注册
 */
@RocketMQMessageListener(topic = "easy-asyn-channel", consumerGroup = "easy-asyn")
public class RocketMQListener extends AbstractMsgListener implements org.apache.rocketmq.spring.core.RocketMQListener<String> {

    @Override
    public void onMessage(String msg) {
        handleMsg(msg);
    }
}
