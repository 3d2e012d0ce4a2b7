/*
 * Declares a Netty server bean; the meta @Component registers the annotated class, and
 * AbstractNettyServer reads port from it when the context refreshes.
 */
package com.melneren.easy.netty.server.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

/**
 * Netty服务，将一个AbstractNettyServer的子类注入spring容器，程序刷新时在port端口启动<p>
 * 注解属性todo是描述该服务的作用
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Component
public @interface Server {

    /**
     * 监听端口
     */
    int port();

    String[] todo();
}
