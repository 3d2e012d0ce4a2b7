/*
 * Stores cache entries as Redis values through an injected RedisTemplate, and each value is set to
 * expire after exp seconds.
 */
package com.melneren.easy.cache.cache;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;

public class RedisCache implements ICache{

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;
    /**
     * The expiry comes from the memcache.exp property, so one setting governs both backends; it is
     * 300 seconds when the property is unset.
     */
    @Value("${memcache.exp:300}")
    private int exp;

    @Override
    public void put(String key, Object value) {
        redisTemplate.opsForValue().set(key, value, exp, TimeUnit.SECONDS);
    }

    @Override
    public boolean containsKey(String key) {
        return redisTemplate.opsForValue().get(key) != null;
    }

    @Override
    public Object remove(String key) {
        // The value is fetched before deletion so it can be returned; a missing key yields null.
        Object value = get(key);
        redisTemplate.delete(key);
        return value;
    }

    @Override
    public Object get(String key) {
        return redisTemplate.opsForValue().get(key);
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("RedisCache不支持clear操作");
    }
}
