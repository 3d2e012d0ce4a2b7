package com.melneren.easy.socket.interfaces;

/**
 * Socket消息处理接口，实现类用@SocketHandler注解
 *
 * @param <T> 消息类型
 */
public interface IMsgHandler<T> {

    /**
     * 处理接收到的一行消息
     *
     * @param msg 消息内容(不含换行)
     * @return 写回客户端的响应
     */
    T doHandle(T msg) throws Exception;
}
