package com.melneren.easy.cache.config;

import com.melneren.easy.cache.cache.MemCache;

import java.io.IOException;
import java.net.InetSocketAddress;

import net.spy.memcached.MemcachedClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(MemcachedClient.class)
public class MemCacheConfiguration {

    @Value("${memcache.host:127.0.0.1}")
    private String host;
    @Value("${memcache.port:11211}")
    private int port;

    @Bean
    @ConditionalOnMissingBean(MemcachedClient.class)
    public MemcachedClient configMemcachedClient() throws IOException {
        return new MemcachedClient(new InetSocketAddress(host, port));
    }

    @Bean
    public MemCache configMemCache(){
        return new MemCache();
    }
}
