/*
 * Supplies two beans from the same spring.datasource settings: a MyBatis-Plus generator
 * DataSourceConfig and a Druid connection pool. Each is created only when no bean of that type
 * already exists. The class loads only when the generator's DataSourceConfig class is on the
 * classpath.
 */
package com.melneren.easyweb.config;

import com.alibaba.druid.pool.DruidDataSource;
import com.baomidou.mybatisplus.generator.config.DataSourceConfig;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.jdbc.DataSourceProperties;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 为mybatisPlus的代码生成器提供数据源配置，并在缺省时创建Druid连接池。
 */
@Configuration
@ConditionalOnClass(DataSourceConfig.class)//classType 都在  mybatis plus 的 generate 包下，所以这里应该得到mybatis plus的依赖包
@EnableConfigurationProperties(DataSourceProperties.class)
public class DataSourceConfiguration {
    /**
     * Filled from the spring.datasource.* properties enabled on the class, and read by
     * getDataSource.
     */
    @Autowired
    DataSourceProperties properties;

    @Bean
    @ConditionalOnMissingBean
    public DataSourceConfig getDataSource() {
        DataSourceConfig dsc = new DataSourceConfig();
        // Copies url, driver, user name and password one to one; a property that is not set is
        // copied as null.
        dsc.setUrl(properties.getUrl());
        dsc.setDriverName(properties.getDriverClassName());
        dsc.setUsername(properties.getUsername());
        dsc.setPassword(properties.getPassword());
        return dsc;
    }

    @Bean
    @ConditionalOnMissingBean
    @ConfigurationProperties(prefix = "spring.datasource")
    public DataSource dataSource() {
        // The pool is returned empty; Spring then binds the spring.datasource.* properties onto it
        // through the @ConfigurationProperties on this method.
        return new DruidDataSource();
    }
}
