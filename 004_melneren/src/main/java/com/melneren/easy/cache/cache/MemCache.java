/*
 * Stores cache entries in memcached through an injected client, writing each with an expiry of exp
 * seconds, which is 300 unless memcache.exp is set.
 */
package com.melneren.easy.cache.cache;

import java.util.concurrent.ExecutionException;

import net.spy.memcached.MemcachedClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public class MemCache implements ICache {

    @Autowired
    private MemcachedClient client;
    @Value("${memcache.exp:300}")
    private int exp;

    @Override
    public void put(String key, Object value) {
        // memcached expiration is given in seconds
        client.set(key, exp, value);
    }

    @Override
    public boolean containsKey(String key) {
        return client.get(key) != null;
    }

    @Override
    public Object remove(String key) {
        try {
            // The value is read first so it can be returned; delete(...).get() waits for the
            // server's reply, and an interruption or failure is printed and yields null.
            Object value = get(key);
            client.delete(key).get();
            return value;
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object get(String key) {
        return client.get(key);
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException("MemCache不支持clear操作");
    }
}
