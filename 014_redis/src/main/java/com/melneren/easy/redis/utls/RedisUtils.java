/*
 * Exposes a Spring-injected StringRedisTemplate through static methods so callers without
 * injection can read, write, delete, publish and deserialize Redis values. The constructor runs
 * when Spring creates the bean and stores the template in a static field that every method reads.
 * Until then, or when no template bean exists, each method does nothing or returns null or false
 * instead of throwing.
 */
package com.melneren.easy.redis.utls;

import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.core.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.ListOperations;
import org.springframework.data.redis.core.StringRedisTemplate;

@SpringBean(todo = "Redis工具类")
public class RedisUtils {

    /**
     * Shared by all static callers; a later construction replaces the template held here.
     */
    private static StringRedisTemplate redisTemplate;

    // 由Spring注入，保存到静态字段供静态方法使用
    public RedisUtils(@Autowired(required = false) StringRedisTemplate stringRedisTemplate) {
        // Because of required = false, this may be null when no template bean exists, which is why
        // every method checks for null.
        RedisUtils.redisTemplate = stringRedisTemplate;
    }

    public static StringRedisTemplate redisTemplate() {
        return redisTemplate;
    }

    public static RedisConnectionFactory getConnectionFactory() {
        return redisTemplate == null ? null : redisTemplate.getConnectionFactory();
    }

    /**
     * 删除key
     * @param key key
     * @return boolean
     */
    public static Boolean delete(String key) {
        // Without a template this reports false instead of throwing.
        return redisTemplate == null ? false : redisTemplate.delete(key);
    }

    /**
     * 设置值
     * @param key key
     * @param value value
     */
    public static void set(String key, String value) {
        if(redisTemplate != null){
            redisTemplate.opsForValue().set(key, value);
        }
    }

    /**
     * 设置值
     * @param key key
     * @param value value
     * @param timeout 过期时间
     * @param unit 过期时间单位
     */
    public static void set(String key, String value, long timeout, TimeUnit unit) {
        if(redisTemplate != null){
            // Value and expiry are written in one call, e.g. timeout 30 with SECONDS makes the key
            // expire 30 seconds after this write.
            redisTemplate.opsForValue().set(key, value, timeout, unit);
        }
    }

    /**
     * 取值
     * @param key key
     * @return value
     */
    public static String get(String key) {
        return redisTemplate == null ? null : redisTemplate.opsForValue().get(key);
    }

    public static ListOperations<String, String> opsForList() {
        return redisTemplate == null ? null : redisTemplate.opsForList();
    }

    /**
     * redis发布订阅
     * @param channel 频道
     * @param message 消息
     */
    public static void publish(String channel, Object message) {
        if (redisTemplate != null){
            // Any message object is turned into a string before it is sent on the channel.
            redisTemplate.convertAndSend(channel, StringUtils.toString(message));
        }
    }

    /**
     * 获取value-serializer反序列化
     * @param bytes byte[]
     * @return 对象T
     * @param <T> 泛型T
     */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(byte[] bytes) {
        // The cast is unchecked, so a mismatched T surfaces as a ClassCastException where the
        // caller assigns the result.
        return redisTemplate == null ? null : (T) redisTemplate.getValueSerializer().deserialize(bytes);
    }

    /**
     * 验证redis是否可用
     * @return 是否可用
     */
    public static boolean isAvailable() {
        try {
            // The read only serves as a probe, and its result is ignored; a connection failure
            // throws, lands in the catch and yields false.
            RedisUtils.get("");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
