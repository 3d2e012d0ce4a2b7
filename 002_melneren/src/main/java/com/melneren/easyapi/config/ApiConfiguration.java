package com.melneren.easyapi.config;

import com.melneren.easy.api.config.ApiProperties;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Scans every package under com.melneren, so components there register without further configuration.
 */
@Configuration("easyapiConfiguration")
@ComponentScan(value = {"com.melneren"})
public class ApiConfiguration {

    // Exposes ApiProperties as a Spring bean that other components can inject, unless the context
    // already holds one (easy.api.config.ApiConfiguration registers its own).
    @Bean
    @ConditionalOnMissingBean
    public ApiProperties configApiProperties() {
        return new ApiProperties();
    }
}
