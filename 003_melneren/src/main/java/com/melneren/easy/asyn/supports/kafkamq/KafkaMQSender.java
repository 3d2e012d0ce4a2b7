/*
 * Kafka AsynMsgSender that publishes only topic messages, through a KafkaTemplate whose injection
 * is optional.
 */
package com.melneren.easy.asyn.supports.kafkamq;

import com.melneren.easy.asyn.supports.AsynMsgSender;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.kafka.core.KafkaTemplate;

public class KafkaMQSender implements AsynMsgSender {

    @Autowired(required = false)
    private KafkaTemplate<String, Object> kafkaTemplate;
    @Override
    public void doQuque(String channel, String msg) {
        // Queue sending is not offered here, so every doQuque call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("不支持TOPIC消息类型");
    }

    @Override
    public void doTopic(String channel, String msg) {
        // Sends without a key, using channel as the Kafka topic name.
        kafkaTemplate.send(channel, msg);
    }
}
