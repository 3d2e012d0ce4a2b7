/*
 * Starts a line-based TCP server when the context refreshes and stops it when the container
 * closes. doOnRefreshed reads the port from the subclass's @Server, builds a pipeline for each
 * accepted connection and blocks until the port is bound. Inbound bytes are cut into lines,
 * decoded as UTF-8 and passed to doHandle, and a non-null result goes back through the string
 * encoder. bossGroup and workerGroup are the state shared between start and destroy, so destroy
 * releases their threads only after doOnRefreshed has created them.
 */
package com.melneren.easy.netty.server.core;

import com.melneren.easy.core.event.IHandlerOnRefreshed;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.netty.server.annotations.Server;

import java.nio.charset.StandardCharsets;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * Netty服务基类，子类用@Server(port)注解<p>
 * 程序刷新时在注解的端口启动服务，按行(UTF-8，以\n或\r\n结束)接收消息，每行交给doHandle处理，
 * 返回值加换行写回客户端(返回null时不写回)；容器关闭时停止服务
 *
 * @param <T> 消息类型
 */
public abstract class AbstractNettyServer<T> implements IHandlerOnRefreshed, DisposableBean {

    /**
     * 一行消息的最大字节数
     */
    private static final int MAX_LINE_LENGTH = 65536;

    /**
     * Single-thread group that accepts connections; null until doOnRefreshed runs.
     */
    private EventLoopGroup bossGroup;

    /**
     * Default-sized group that does the reads and writes of accepted connections.
     */
    private EventLoopGroup workerGroup;

    /**
     * 处理接收到的一行消息
     *
     * @param msg 消息内容(不含换行)
     * @return 写回客户端的响应
     */
    public abstract T doHandle(T msg) throws Exception;

    @Override
    public void doOnRefreshed(ApplicationContext applicationContext) throws Exception {
        // The concrete class or one of its supertypes must carry @Server to supply the port;
        // findAnnotation searches both.
        int port = AnnotationUtils.findAnnotation(getClass(), Server.class).port();
        bossGroup = new NioEventLoopGroup(1);
        workerGroup = new NioEventLoopGroup();
        // sync() waits for the bind and rethrows its failure, such as a port already in use, so
        // the refresh fails instead of the server silently not listening.
        new ServerBootstrap().group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // Frames are cut before decoding, so a multi-byte character split across
                        // TCP reads is decoded whole. StringEncoder sits before LineHandler
                        // because writes from the handler's context travel toward the head. A line
                        // over 65536 bytes raises an exception that reaches exceptionCaught.
                        ch.pipeline().addLast(new LineBasedFrameDecoder(MAX_LINE_LENGTH),
                                new StringDecoder(StandardCharsets.UTF_8),
                                new StringEncoder(StandardCharsets.UTF_8),
                                new LineHandler());
                    }
                })
                .bind(port).sync();
        Logger.info(getClass(), "Netty服务已启动，端口：{}", port);
    }

    @Override
    public void destroy() {
        // Both groups are created back to back in doOnRefreshed, so a null bossGroup means the
        // server never started.
        if (bossGroup != null) {
            bossGroup.shutdownGracefully();
            workerGroup.shutdownGracefully();
        }
    }

    /**
     * 每行消息调用doHandle并写回响应
     */
    private class LineHandler extends SimpleChannelInboundHandler<String> {

        @Override
        @SuppressWarnings("unchecked")
        protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
            // After StringDecoder msg is always a String; the cast is unchecked, so doHandle
            // receives that String as T unchanged.
            T res = doHandle((T) msg);
            if (res != null) {
                // The reply is res.toString() plus "\n", which StringEncoder turns into UTF-8
                // bytes.
                ctx.writeAndFlush(res + "\n");
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            // An exception from doHandle or a decoder ends only this connection; the server keeps
            // accepting others.
            LogUtils.err(cause);
            ctx.close();
        }
    }
}
