/*
 * Wraps a static JedisPool with blocking subscribe and publish helpers. The pool is created when
 * Spring constructs the bean, so the static methods only work after that has happened.
 */
package com.melneren.easy.jedis.utils;

import com.melneren.easy.core.annotations.SpringBean;

import org.springframework.beans.factory.annotation.Value;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPubSub;

/**
 * Jedis工具类，连接池按配置spring.redis.host/spring.redis.port创建(默认127.0.0.1:6379)
 */
@SpringBean(todo = "Jedis工具类")
public class JedisUtils {

    private static JedisPool jedisPool;

    public JedisUtils(@Value("${spring.redis.host:127.0.0.1}") String host, @Value("${spring.redis.port:6379}") int port) {
        // Each construction replaces the static pool for every caller.
        JedisUtils.jedisPool = new JedisPool(host, port);
    }

    /**
     * 订阅频道，当前线程阻塞到取消订阅为止
     * @param jedisPubSub 消息处理
     * @param channel 频道
     */
    public static void subscribe(JedisPubSub jedisPubSub, String channel) {
        // try-with-resources closes the Jedis and hands it back to the pool, even when subscribe
        // ends with an exception.
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.subscribe(jedisPubSub, channel);
        }
    }

    /**
     * 发布消息
     * @param channel 频道
     * @param message 消息
     * @return 收到消息的订阅者数
     */
    public static Long publish(String channel, String message) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.publish(channel, message);
        }
    }
}
