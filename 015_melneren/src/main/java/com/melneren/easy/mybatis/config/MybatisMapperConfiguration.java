/*
 * Contributes the MyBatis pieces for raw SQL. It adds a pagination interceptor unless the
 * application defines its own, the interceptor that retypes query results, and the MybatisMapper.
 * The mapper is added directly to the SqlSessionTemplate's configuration and fetched from there.
 */
package com.melneren.easy.mybatis.config;

import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.melneren.easy.mybatis.mybatis.MybatisMapper;
import com.melneren.easy.mybatis.mybatis.ReturnTypeInterceptor;

import org.apache.ibatis.session.Configuration;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;

/**
 * MyBatis配置：原生SQL的MybatisMapper、其返回类型拦截器，以及MyBatis-Plus的分页插件
 */
@org.springframework.context.annotation.Configuration
public class MybatisMapperConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public MybatisPlusInterceptor mybatisPlusInterceptor() {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // PaginationInnerInterceptor is the MyBatis-Plus plugin that pages queries given a page
        // argument; @ConditionalOnMissingBean lets an application bean with its own inner
        // interceptors take precedence.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor());
        return interceptor;
    }

    @Bean
    public ReturnTypeInterceptor returnTypeInterceptor() {
        return new ReturnTypeInterceptor();
    }

    /**
     * 不经Mapper扫描注册，以免影响应用自己的Mapper扫描
     */
    @Bean
    public MybatisMapper mybatisMapper(SqlSessionTemplate sqlSessionTemplate) {
        Configuration configuration = sqlSessionTemplate.getConfiguration();
        // MyBatis refuses to register the same mapper type twice, so the check keeps this bean
        // from failing when the configuration already knows MybatisMapper.
        if (!configuration.hasMapper(MybatisMapper.class)) {
            configuration.addMapper(MybatisMapper.class);
        }
        // The returned proxy runs each call through the SqlSessionTemplate, which supplies the
        // session for that call.
        return sqlSessionTemplate.getMapper(MybatisMapper.class);
    }
}
