/*
 * Receives string messages on the JMS destination easy-asyn-channel and passes each to the
 * inherited handleMsg.
 */
package com.melneren.easy.asyn.supports.activemq;

import com.melneren.easy.asyn.supports.AbstractMsgListener;

import org.springframework.jms.annotation.JmsListener;

public class ActiveMQListener extends AbstractMsgListener {

    /**
     * Both methods listen on the same destination and differ only in the container factory bean
     * they name, so each name needs a matching bean.
     */
    @JmsListener(destination = "easy-asyn-channel", containerFactory = "jmsListenerContainerTopic")
    public void onTopicMessage(String msg){
        handleMsg(msg);
    }

    @JmsListener(destination = "easy-asyn-channel", containerFactory = "jmsListenerContainerQueue")
    public void onQueueMessage(String msg){
        handleMsg(msg);
    }

}
