/*
 * Registers Spring beans that carry async messages over one Redis pub/sub channel, giving the
 * listener and the sender the same channel name so that published messages reach the subscriber.
 * The listener bean is created only when a message consumer bean exists and no other listener is
 * defined.
 */
package com.melneren.easy.jedis.config;

import com.melneren.easy.asyn.interfaces.AsynMsgCustomer;
import com.melneren.easy.asyn.supports.AbstractMsgListener;
import com.melneren.easy.asyn.supports.AsynMsgSender;
import com.melneren.easy.jedis.supports.JedisMsgListener;
import com.melneren.easy.jedis.supports.JedisMsgSender;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.JedisPool;

@Configuration
public class JedisConfig {

	@Value("${easy.jedis.channel:easy-jedis-channel}")
	private String jedisChannelKey;

	@Bean
	@ConditionalOnBean(AsynMsgCustomer.class)
	@ConditionalOnMissingBean(AbstractMsgListener.class)
	public AbstractMsgListener configRedisMsgListener() {
		return new JedisMsgListener(jedisChannelKey);
	}

	/**
	 * Registered whenever Jedis is on the classpath, with no check for an existing sender bean.
	 */
	@Bean
	@ConditionalOnClass(JedisPool.class)
	public AsynMsgSender configMsgSender() {
		return new JedisMsgSender(jedisChannelKey);
	}

}
