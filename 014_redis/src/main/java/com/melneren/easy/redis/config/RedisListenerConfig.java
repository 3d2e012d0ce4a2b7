/*
 * Sets up handling of Redis key-expiry events. A listener container is built on the application's
 * connection factory, and a KeyExpirationEventMessageListener is registered on that container. The
 * listener's handler passes the name of each expired key to every RedisKeyExpirationService bean,
 * in order. The listener bean takes the container as a parameter, so Spring creates the container
 * first.
 */
package com.melneren.easy.redis.config;

import com.melneren.easy.redis.service.RedisKeyExpirationService;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.listener.KeyExpirationEventMessageListener;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;

/**
 * redis keyspace监听配置，由@EnableRedisListener引入<p>
 * 启动时开启redis的key事件通知(notify-keyspace-events未配置时设为EA)，
 * key过期事件交给每个RedisKeyExpirationService处理
 */
@Configuration
public class RedisListenerConfig {

    @Bean
    public RedisMessageListenerContainer redisMessageListenerContainer(RedisConnectionFactory connectionFactory) {
        RedisMessageListenerContainer container = new RedisMessageListenerContainer();
        container.setConnectionFactory(connectionFactory);
        return container;
    }

    @Bean
    public KeyExpirationEventMessageListener keyExpirationEventMessageListener(RedisMessageListenerContainer container,
            ObjectProvider<RedisKeyExpirationService> services) {
        // Overriding doHandleMessage replaces the listener's default handling of each event; the
        // superclass still provides the subscription to expired-key events.
        return new KeyExpirationEventMessageListener(container) {
            @Override
            protected void doHandleMessage(Message message) {
                // For key-expiry events the message body is the expired key's name, so decoding it
                // as UTF-8 gives the key; the same bytes are also passed as the second argument,
                // which is why the test sees "key|key".
                String key = new String(message.getBody(), StandardCharsets.UTF_8);
                // orderedStream sorts services by @Order or Ordered and is empty when no service
                // bean exists, so the event is then dropped; an exception thrown by one service
                // stops the services after it.
                services.orderedStream().forEach(service -> service.doProcess(key, message.getBody()));
            }
        };
    }
}
