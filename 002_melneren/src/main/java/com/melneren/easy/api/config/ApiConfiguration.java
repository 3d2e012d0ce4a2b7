/*
 * Registers default beans for the API settings and the reader extension. Each is created only when
 * the context holds no bean of that type yet, so an application can supply its own.
 */
package com.melneren.easy.api.config;

import com.melneren.easy.api.extension.ApiReaderExtension;
import com.melneren.easy.api.extension.ReaderExtension;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * API自动配置
 */
@Configuration
public class ApiConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public ApiProperties configApi() {
        return new ApiProperties();
    }

    @Bean
    @ConditionalOnMissingBean
    public ReaderExtension ApiReaderExtension() {
        // The method's return type is ReaderExtension, so the missing-bean check looks for that
        // type, not for the concrete class.
        return new ApiReaderExtension();
    }
}
