/*
 * Integration test against a local Redis. It checks RedisUtils value, TTL, list and publish
 * operations, and checks that an expiring key reaches the registered RedisKeyExpirationService.
 * The minimal Spring Boot app turns on @EnableRedisListener and contributes one expiration
 * service, which writes into a static queue for the test to poll. Before any test runs, keyspace
 * notifications are cleared on the server, so the expiry test only passes if the listener
 * configuration turns them back on.
 */
package com.melneren.easy.redis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melneren.easy.redis.annotation.EnableRedisListener;
import com.melneren.easy.redis.service.RedisKeyExpirationService;
import com.melneren.easy.redis.utls.RedisUtils;

import io.lettuce.core.RedisClient;
import io.lettuce.core.api.StatefulRedisConnection;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;

/**
 * RedisUtils and @EnableRedisListener against the Redis on this machine.
 */
@SpringBootTest(classes = RedisTest.App.class, properties = "spring.redis.host=127.0.0.1")
class RedisTest {

    /**
     * Static so the bean lambda inside App and the test method share one queue; the expiry test
     * clears it first so leftovers from earlier events cannot satisfy its poll.
     */
    static final BlockingQueue<String> EXPIRED = new LinkedBlockingQueue<>();

    @SpringBootConfiguration
    @EnableAutoConfiguration
    @EnableRedisListener
    @Import(RedisUtils.class)
    static class App {
        @Bean
        RedisKeyExpirationService expirationService() {
            // Records "key|body"; for expiry events the body is the key name, so one expired key
            // yields "name|name".
            return (key, value) -> EXPIRED.add(key + "|" + new String(value));
        }
    }

    @Autowired
    RedisMessageListenerContainer container;

    @BeforeAll
    static void clearKeyspaceNotifications() {
        // RedisListenerConfig must turn the key-expiry notifications on itself
        RedisClient client = RedisClient.create("redis://127.0.0.1:6379");
        try (StatefulRedisConnection<String, String> connection = client.connect()) {
            // An empty value disables every keyspace and keyevent notification, undoing any
            // earlier setting on the server.
            connection.sync().configSet("notify-keyspace-events", "");
        }
        client.shutdown();
    }

    @Test
    void valuesListsAndPublish() throws Exception {
        assertTrue(RedisUtils.isAvailable());
        RedisUtils.set("redis-test:k", "v");
        assertEquals("v", RedisUtils.get("redis-test:k"));
        assertTrue(RedisUtils.delete("redis-test:k"));
        assertNull(RedisUtils.get("redis-test:k"));
        assertFalse(RedisUtils.delete("redis-test:k"));

        RedisUtils.set("redis-test:t", "v", 60, TimeUnit.SECONDS);
        // getExpire reports seconds, so a fresh 60-second TTL must read between 1 and 60.
        long ttl = RedisUtils.redisTemplate().getExpire("redis-test:t");
        assertTrue(ttl > 0 && ttl <= 60);
        RedisUtils.delete("redis-test:t");

        // Removes any list left by an aborted run so the pushes below start from empty.
        RedisUtils.delete("redis-test:l");
        RedisUtils.opsForList().rightPushAll("redis-test:l", "a", "b");
        // rightPushAll appends a then b, and leftPush prepends z, giving z, a, b over the full
        // range 0..-1.
        RedisUtils.opsForList().leftPush("redis-test:l", "z");
        assertEquals(Arrays.asList("z", "a", "b"), RedisUtils.opsForList().range("redis-test:l", 0, -1));
        RedisUtils.delete("redis-test:l");

        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        container.addMessageListener((message, pattern) -> got.add(new String(message.getBody())), new ChannelTopic("redis-test-chan"));
        String received = null;
        // The listener was just added and its subscription may not be active yet, so the message
        // is republished up to 20 times, waiting 200 ms each, about 4 seconds in all.
        for (int i = 0; i < 20 && received == null; i++) {
            RedisUtils.publish("redis-test-chan", 42);
            received = got.poll(200, TimeUnit.MILLISECONDS);
        }
        assertEquals("42", received);
    }

    @Test
    void expiredKeyReachesTheExpirationServices() throws Exception {
        EXPIRED.clear();
        // Redis reports expiry only once it detects the key as expired, which can lag behind the
        // one-second TTL, hence the 10-second poll.
        RedisUtils.set("redis-test:expire", "v", 1, TimeUnit.SECONDS);
        assertEquals("redis-test:expire|redis-test:expire", EXPIRED.poll(10, TimeUnit.SECONDS));
    }
}
