/*
 * Publishes a test message when the Spring context is refreshed, and logs each message received on
 * the subscribed channel.
 */
package com.melneren.easy.asyn;

import com.melneren.easy.asyn.annotations.MsgCustomer;
import com.melneren.easy.asyn.interfaces.AsynMsgCustomer;
import com.melneren.easy.asyn.utils.MsgUtils;
import com.melneren.easy.core.tool.Console;
import com.melneren.easy.core.event.IHandlerOnRefreshed;

import org.springframework.context.ApplicationContext;

@MsgCustomer(channels = "easy-asyn-channel") //订阅消息的频道
public class AsynBoot implements AsynMsgCustomer<String>, IHandlerOnRefreshed {

    /** 发送测试消息 */
    public void doOnRefreshed(ApplicationContext context) throws Exception {
        // Uses the same channel literal as the class annotation, so changing only one of them
        // means this subscriber stops seeing its own test message.
        MsgUtils.doTopic("easy-asyn-channel", "发送消息");
    }

    /**
     * 接收到消息后的订阅处理方法
     *
     * @param channel 频道名称,用于区分来源
     * @param message 消息内容
     */
    @Override
    public void subscribe(String channel, String message) {
        Console.log(channel, message);
    }
}
