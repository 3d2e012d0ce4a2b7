package com.melneren.easy.core.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

/**
 * 组件配置
 */
@Configuration
@EnableAspectJAutoProxy
@ComponentScan("com.melneren.easy")
public class ComponentConfiguration {
}
