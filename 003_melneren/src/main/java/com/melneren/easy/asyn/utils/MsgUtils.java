/*
 * Static helpers that wrap a payload and its logical channel into an AsynMessage string and hand
 * it to the AsynMsgSender held in a static field. That field is set only in the constructor, so
 * Spring must create this component before doTopic or doQuque are called.
 */
package com.melneren.easy.asyn.utils;

import com.melneren.easy.asyn.model.AsynMessage;
import com.melneren.easy.asyn.supports.AsynMsgSender;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.utils.ClassUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MsgUtils {

    /**
     * Same name as the destination the ActiveMQ, Kafka and RabbitMQ listeners subscribe to.
     */
    public static final String DEFAULT_CHANNEL = "easy-asyn-channel";

    /**
     * Static so the static helpers can reach it; it stays unset until Spring builds this
     * component.
     */
    private static AsynMsgSender asynMsgSender;

    public MsgUtils(@Autowired(required = false) AsynMsgSender asynMsgSender){
        MsgUtils.asynMsgSender = ClassUtils.getInstance(asynMsgSender,AsynMsgSender.class);
        Logger.info("asynMsgSender = {}",asynMsgSender);
    }

    // every message travels on the shared default channel; the target channel is carried inside the message
    public static void doTopic(String channel, Object msg) {
        Logger.info("channel = {} 发送了一条Topic消息: msg = {}", channel, msg);
        asynMsgSender.doTopic(DEFAULT_CHANNEL, newMessage(channel, msg));
    }

    public static void doQuque(String channel, Object msg) {
        Logger.info("channel = {} 发送了一条Quque消息: msg = {}", channel, msg);
        asynMsgSender.doQuque(DEFAULT_CHANNEL, newMessage(channel, msg));
    }

    /**
     * The string form of the AsynMessage, holding both channel and payload, is the text listeners
     * receive.
     */
    public static String newMessage(String channel, Object msg){
        return new AsynMessage(channel,msg).toString();
    }
}
