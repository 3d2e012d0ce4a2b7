package com.melneren.easycore.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;

/**
 * Scans all com.melneren packages and enables AspectJ proxies for their beans.
 */
@Configuration
@EnableAspectJAutoProxy
@ComponentScan(value = {"com.melneren"})
public class ComponentConfiguration {

}
