/*
 * Netty test server on port 9000 that logs each incoming string and answers with a reply built by
 * EasyBuffer.at from a fixed label and the message.
 */
package com.melneren.easy.netty;

import com.melneren.easy.core.tool.EasyBuffer;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.netty.server.annotations.Server;
import com.melneren.easy.netty.server.core.AbstractNettyServer;

@Server(port = 9000, todo = "netty测试服务")
public class NettyServer extends AbstractNettyServer<String> {

    @Override
    public String doHandle(String msg) throws Exception {
        Logger.info(msg);
        return EasyBuffer.at("服务端响应消息",msg);
    }
}
