/*
 * Handles AIO TCP messages on port 8002 by logging each one and echoing it back, prefixed with
 * this handler's hash code.
 */
package com.melneren.easy.socket;

import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.socket.annotations.SocketHandler;
import com.melneren.easy.socket.interfaces.IMsgHandler;

/**
 * 案例-AIO端消息处理
 */
@SocketHandler(type = SocketHandler.MsgType.ATM, port = 8002, todo = "AIO_TCP使用案例")
public class AIO_TCPDemo implements IMsgHandler<String> {

    @Override
    public String doHandle(String msg) throws Exception {
        Logger.info("接收到消息 -> " + msg);
        // For a hash code of 12345 and the message hi, the reply is 12345:hi.
        return this.hashCode() + ":" + msg;
    }
}
