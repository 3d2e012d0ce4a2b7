/*
 * Spring configuration, active only when RocketMQ's Spring RocketMQListener class is on the
 * classpath, that registers this project's RocketMQ listener and sender as fallback beans other
 * beans can replace.
 */
package com.melneren.easy.asyn.config;

import com.melneren.easy.asyn.interfaces.AsynMsgCustomer;
import com.melneren.easy.asyn.supports.AbstractMsgListener;
import com.melneren.easy.asyn.supports.AsynMsgSender;
import com.melneren.easy.asyn.supports.rocketmq.RocketMQSender;

import org.apache.rocketmq.spring.core.RocketMQListener;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(RocketMQListener.class)
public class RocketMQConfiguration {

    /**
     * Created only when some AsynMsgCustomer bean exists and no AbstractMsgListener bean is
     * already defined, so any other listener bean takes precedence.
     */
    @Bean
    @ConditionalOnBean(AsynMsgCustomer.class)
    @ConditionalOnMissingBean(AbstractMsgListener.class)
    public com.melneren.easy.asyn.supports.rocketmq.RocketMQListener configRocketMQListener(){
        return new com.melneren.easy.asyn.supports.rocketmq.RocketMQListener();
    }

    /**
     * Skipped whenever any AsynMsgSender bean already exists.
     */
    @Bean
    @ConditionalOnMissingBean(AsynMsgSender.class)
    public RocketMQSender configRocketMQSender(){
        return new RocketMQSender();
    }

}
