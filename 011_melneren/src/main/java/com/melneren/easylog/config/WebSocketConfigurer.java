/*
 * Sets up a STOMP-over-WebSocket endpoint and a log-display handler bean, but only when the Spring
 * WebSocket message-broker classes are on the classpath and the property easy.log.show is set to
 * "true". Both beans are created together under those same conditions.
 */
package com.melneren.easylog.config;

import com.melneren.easylog.WebShowLogHander;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.config.annotation.AbstractWebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

@Configuration
@EnableWebSocketMessageBroker
@ConditionalOnClass(AbstractWebSocketMessageBrokerConfigurer.class)
@ConditionalOnProperty(name = "easy.log.show", havingValue = "true")
public class WebSocketConfigurer {

    @Bean
    public WebSocketMessageBrokerConfigurer configWebSocket(@Value("${easy.log.allowed-origins:}") String[] allowedOrigins) {
        return new AbstractWebSocketMessageBrokerConfigurer() {
            @Override
            public void registerStompEndpoints(StompEndpointRegistry registry) {
                // SockJS gives clients without native WebSocket support a fallback transport;
                // addInterceptors is called with no arguments, so no handshake interceptors are
                // added.
                registry.addEndpoint("/easyLog").setAllowedOrigins(allowedOrigins).addInterceptors().withSockJS();
            }
        };
    }

    @Bean
    public WebShowLogHander configShowLogHandler() {
        // This bean is registered only under the same class and property conditions as the
        // endpoint above.
        return new WebShowLogHander();
    }
}
