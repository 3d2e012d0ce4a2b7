/*
 * Registers a STOMP endpoint at /webLog with a SockJS fallback so browsers can subscribe to log
 * output, and supplies the default ILogCustomer that pushes messages there; it only loads when
 * Spring's WebSocket broker classes are on the classpath.
 */
package com.melneren.easy.weblog.config;

import com.melneren.easy.weblog.customer.ILogCustomer;
import com.melneren.easy.weblog.customer.defaults.WebLogCustomer;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

@Configuration
@EnableWebSocketMessageBroker
@ConditionalOnClass({ WebSocketMessageBrokerConfigurer.class })
public class LogSocketConfigurer{

    @Bean
    public WebSocketMessageBrokerConfigurer configWebSocket(@Value("${easy.weblog.allowed-origins:}") String[] allowedOrigins) {
        return new WebSocketMessageBrokerConfigurer() {
            @Override
            public void registerStompEndpoints(StompEndpointRegistry registry) {
                registry.addEndpoint("/webLog")
                        .setAllowedOriginPatterns(allowedOrigins)
                        .addInterceptors()
                        .withSockJS();
            }
        };
    }

    @Bean
    public ILogCustomer webLogCustomer(){
        return new WebLogCustomer();
    }

}
