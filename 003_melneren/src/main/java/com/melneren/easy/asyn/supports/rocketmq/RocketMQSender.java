/*
 * Sends message text through RocketMQTemplate and supports topic delivery only.
 */
package com.melneren.easy.asyn.supports.rocketmq;

import com.melneren.easy.asyn.supports.AsynMsgSender;

import org.apache.rocketmq.spring.core.RocketMQTemplate;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * RocketMQ消息发送，由RocketMQConfiguration注册
 */
public class RocketMQSender implements AsynMsgSender {

    /**
     * Optional injection lets this sender be created even when the context has no RocketMQTemplate
     * bean.
     */
    @Autowired(required = false)
    private RocketMQTemplate rocketMQTemplate;

    /**
     * 只支持TOPIC消息，QUEUE消息直接抛出异常
     */
    @Override
    public void doQuque(String channel, String msg) {
        throw new UnsupportedOperationException("不支持QUEUE消息类型");
    }

    @Override
    public void doTopic(String channel, String msg) {
        // The channel name is used directly as the RocketMQ destination.
        rocketMQTemplate.convertAndSend(channel, msg);
    }
}
