/*
 * At refresh, opens one AIO server socket per @SocketHandler bean and serves each client with a
 * Connection that alternates between reading and writing. Each read is scanned byte by byte.
 * Complete lines are decoded as UTF-8, stripped of a trailing carriage return and passed to the
 * handler, while an incomplete tail waits in a per-connection buffer for the next read. Responses
 * produced by one read are all sent before the next read starts. destroy closes the server sockets
 * recorded in servers; client connections are not tracked here.
 */
package com.melneren.easy.socket.core;

import com.melneren.easy.core.annotations.ApplicationBean;
import com.melneren.easy.core.event.IHandlerOnRefreshed;
import com.melneren.easy.core.loggers.Logger;
import com.melneren.easy.core.utils.LogUtils;
import com.melneren.easy.socket.annotations.SocketHandler;
import com.melneren.easy.socket.interfaces.IMsgHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousServerSocketChannel;
import java.nio.channels.AsynchronousSocketChannel;
import java.nio.channels.CompletionHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;

/**
 * Socket服务启动类<p>
 * 程序刷新时为每个@SocketHandler注解的IMsgHandler在其端口上打开一个AIO TCP服务(AsynchronousServerSocketChannel)，
 * 按行(UTF-8，以\n或\r\n结束)接收消息，每行交给doHandle处理，返回值加换行写回客户端(返回null时不写回)；容器关闭时关闭服务
 */
@ApplicationBean(todo = "启动@SocketHandler注解的Socket服务")
public class SocketServerStarter implements IHandlerOnRefreshed, DisposableBean {

    /**
     * Every socket bound by start, kept so that destroy can close them.
     */
    private final List<AsynchronousServerSocketChannel> servers = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void doOnRefreshed(ApplicationContext applicationContext) throws Exception {
        // Beans are matched by the annotation on their type; each must implement IMsgHandler, or
        // the cast below throws ClassCastException.
        Map<String, Object> handlers = applicationContext.getBeansWithAnnotation(SocketHandler.class);
        for (Map.Entry<String, Object> handler : handlers.entrySet()) {
            SocketHandler socketHandler = applicationContext.findAnnotationOnBean(handler.getKey(), SocketHandler.class);
            // If a bind fails, the IOException stops the loop; sockets opened before it stay in
            // servers and are closed by destroy.
            start(socketHandler.port(), (IMsgHandler<Object>) handler.getValue());
        }
    }

    /**
     * 在端口上启动服务，每接受一个连接继续等待下一个
     */
    private void start(int port, IMsgHandler<Object> handler) throws IOException {
        AsynchronousServerSocketChannel server = AsynchronousServerSocketChannel.open().bind(new InetSocketAddress(port));
        servers.add(server);
        // Only one accept may be pending on a channel at a time, so the next accept is issued from
        // inside completed.
        server.accept(null, new CompletionHandler<AsynchronousSocketChannel, Object>() {
            @Override
            public void completed(AsynchronousSocketChannel client, Object attachment) {
                // Re-arming before handling the client lets another connection be accepted while
                // this one starts.
                server.accept(null, this);
                new Connection(client, handler).read();
            }

            @Override
            public void failed(Throwable e, Object attachment) {
                // Closing the server in destroy fails the pending accept, and isOpen keeps that
                // case out of the log. After any failure no further accept is issued.
                if (server.isOpen()) {
                    LogUtils.err(e);
                }
            }
        });
        Logger.info(SocketServerStarter.class, "Socket服务已启动，端口：{}，处理类：{}", port, handler.getClass().getName());
    }

    @Override
    public void destroy() throws Exception {
        for (AsynchronousServerSocketChannel server : servers) {
            server.close();
        }
    }

    /**
     * 一个客户端连接：读入字节，按换行切出消息，处理完本次读到的所有消息并写回响应后再读下一次
     */
    private static class Connection implements CompletionHandler<Integer, Object> {

        private final AsynchronousSocketChannel client;

        private final IMsgHandler<Object> handler;

        /**
         * Reused for every read, up to 1024 bytes at a time; a longer message simply spans several
         * reads.
         */
        private final ByteBuffer in = ByteBuffer.allocate(1024);

        /**
         * 尚未读到换行的一行消息
         */
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        Connection(AsynchronousSocketChannel client, IMsgHandler<Object> handler) {
            this.client = client;
            this.handler = handler;
        }

        void read() {
            // clear resets position and limit so the whole buffer is free for the next read.
            in.clear();
            // At most one read is pending per connection, because the next read starts only after
            // all responses are written.
            client.read(in, null, this);
        }

        @Override
        public void completed(Integer count, Object attachment) {
            // A negative count means the client has closed its output (end of stream).
            if (count < 0) {
                close();
                return;
            }
            // Collects every response produced by this read so they go out in one write sequence.
            ByteArrayOutputStream answers = new ByteArrayOutputStream();
            // Switches the buffer from filling to draining the bytes just read.
            in.flip();
            try {
                while (in.hasRemaining()) {
                    byte b = in.get();
                    // Bytes stay raw until the newline, so a UTF-8 character cut between reads,
                    // such as "丙" split after its first byte, is decoded whole.
                    if (b != '\n') {
                        line.write(b);
                        continue;
                    }
                    String msg = line.toString(StandardCharsets.UTF_8);
                    // Empties the line for the next message; bytes after the newline in this same
                    // read start the new line.
                    line.reset();
                    // Makes "\r\n" and "\n" endings equal: the bytes of "乙" followed by "\r"
                    // decode to that pair and become "乙".
                    if (msg.endsWith("\r")) {
                        msg = msg.substring(0, msg.length() - 1);
                    }
                    Object res = handler.doHandle(msg);
                    if (res != null) {
                        answers.write((res + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                }
            } catch (Exception e) {
                // Ends the connection: responses already collected from this read are dropped and
                // nothing more is read.
                LogUtils.err(e);
                close();
                return;
            }
            // An empty answers buffer means no complete line arrived or every response was null;
            // write then goes straight back to reading.
            write(ByteBuffer.wrap(answers.toByteArray()));
        }

        @Override
        public void failed(Throwable e, Object attachment) {
            // A failed read closes the connection without logging.
            close();
        }

        /**
         * 写完全部响应后继续读
         */
        private void write(ByteBuffer out) {
            // Base case: every byte is sent, or there was none to send, so the next read starts.
            if (!out.hasRemaining()) {
                read();
                return;
            }
            // A write may send only part of the buffer; the completion calls write again with the
            // same buffer, which resumes at its current position.
            client.write(out, null, new CompletionHandler<Integer, Object>() {
                @Override
                public void completed(Integer count, Object attachment) {
                    write(out);
                }

                @Override
                public void failed(Throwable e, Object attachment) {
                    // A failed write closes the connection without logging.
                    close();
                }
            });
        }

        private void close() {
            // Errors from closing the client are only logged.
            try {
                client.close();
            } catch (IOException e) {
                LogUtils.err(e);
            }
        }
    }
}
