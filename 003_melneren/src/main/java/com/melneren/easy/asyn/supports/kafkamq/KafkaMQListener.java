/*
 * Consumes Kafka records from the topic easy-asyn-channel under listener id easy-asyn and forwards
 * each value to handleMsg.
 */
package com.melneren.easy.asyn.supports.kafkamq;

import com.melneren.easy.asyn.supports.AbstractMsgListener;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.springframework.kafka.annotation.KafkaListener;

public class KafkaMQListener extends AbstractMsgListener {

    @KafkaListener(id = "easy-asyn", topics = "easy-asyn-channel")
    public void listen(ConsumerRecord<?, ?> record) {
        // The cast expects a String value; any other value type throws ClassCastException before
        // handleMsg runs.
        handleMsg((String) record.value());
    }
}
