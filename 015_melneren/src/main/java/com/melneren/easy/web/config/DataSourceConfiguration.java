/*
 * Builds the MyBatis-Plus code generator's DataSourceConfig from Spring Boot's standard datasource
 * properties, so the generator reads the same database the application uses. It is active only
 * when the generator library is on the classpath.
 */
package com.melneren.easy.web.config;

import com.baomidou.mybatisplus.generator.config.DataSourceConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(DataSourceConfig.class)
@EnableConfigurationProperties(DataSourceProperties.class)
public class DataSourceConfiguration {

    @Autowired
    DataSourceProperties properties;

    /**
     * Created only when no other DataSourceConfig bean exists; url, driver, username and password
     * are copied as-is from the bound properties.
     */
    @Bean
    @ConditionalOnMissingBean
    public DataSourceConfig getDataSource() {
        DataSourceConfig dsc = new DataSourceConfig();
        dsc.setUrl(properties.getUrl());
        dsc.setDriverName(properties.getDriverClassName());
        dsc.setUsername(properties.getUsername());
        dsc.setPassword(properties.getPassword());
        return dsc;
    }

}
