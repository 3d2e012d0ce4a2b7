/*
 * Registers fallback HTTP beans, each created only when the context holds no bean of that type, so
 * an application can replace any one of them. The request factory feeds the RestTemplate, which
 * DefaulHttpService receives by injection.
 */
package com.melneren.easy.http.config;

import com.melneren.easy.http.rest.HttpService;
import com.melneren.easy.http.rest.defaults.DefaulHttpService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.OkHttp3ClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

/**
 * HTTP请求实现
 */
@Configuration
public class HttpConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public HttpService defaultRestService(){
        return new DefaulHttpService();
    }

    @Bean
    @ConditionalOnMissingBean
    public RestTemplate restTemplate(ClientHttpRequestFactory factory) {
        return new RestTemplate(factory);
    }

    @Bean
    @ConditionalOnMissingBean
    public ClientHttpRequestFactory ClientHttpRequestFactory() {
        OkHttp3ClientHttpRequestFactory factory = new OkHttp3ClientHttpRequestFactory();
        // The value is in milliseconds: 3 * 60 * 1000 = 180000, so a response may take up to three
        // minutes.
        factory.setReadTimeout(3 * 60 * 1000);
        // 5 * 1000 = 5000 milliseconds, so a connection attempt fails after five seconds.
        factory.setConnectTimeout(5 * 1000);
        return factory;
    }

}
