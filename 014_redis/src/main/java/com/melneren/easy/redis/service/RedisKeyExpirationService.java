/*
 * Declares one callback that receives a key and raw bytes.
 */
package com.melneren.easy.redis.service;

/**
 * 自定义处理keyspaces 过期事件接口
 */
public interface RedisKeyExpirationService {

    /**
     * Implementations must decode the value bytes themselves.
     */
    void doProcess(String key, byte[] value);

}
