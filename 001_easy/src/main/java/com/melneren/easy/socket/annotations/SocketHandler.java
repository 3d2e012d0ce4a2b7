/*
 * Registers an IMsgHandler implementation as a Spring component and gives SocketServerStarter the
 * port to listen on; MsgType has a single value, which is also the default.
 */
package com.melneren.easy.socket.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Socket消息处理，将一个IMsgHandler实现类注入spring容器，程序刷新时在port端口启动对应类型的服务<p>
 * 注解属性todo是描述该服务的作用
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface SocketHandler {

    /**
     * 服务类型
     */
    MsgType type() default MsgType.ATM;

    /**
     * 监听端口
     */
    int port();

    String[] todo();

    /**
     * 服务类型
     */
    enum MsgType {
        /**
         * AIO方式的TCP服务(AsynchronousServerSocketChannel)，按行收发消息
         */
        ATM
    }
}
