package com.melneren.easy.asyn.interfaces;

/**
 * 消息订阅接口，实现类加上@MsgCustomer(channels = ...)注解后接收所列频道的消息
 * @param <T> 消息内容的类型
 */
public interface AsynMsgCustomer<T> {

    /**
     * 接收到订阅频道的消息
     * @param channel 频道名称
     * @param msg 消息内容
     */
    void subscribe(String channel, T msg);

}
