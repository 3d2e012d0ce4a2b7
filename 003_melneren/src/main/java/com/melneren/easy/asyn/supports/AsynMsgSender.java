/*
 * Contract for sending a string to a named channel as a queue or topic message.
 */
package com.melneren.easy.asyn.supports;

public interface AsynMsgSender {

    void doQuque(String channel, String msg);

    void doTopic(String channel, String msg);

}
