/*
 * Declares two operations, each sending a string message body to a named channel.
 */
package com.melneren.easy.asyn.interfaces;

public interface AsynMsgSender {
    void doQuque(String channel, String msgBody);
    void doTopic(String channel, String msgBody);
}
