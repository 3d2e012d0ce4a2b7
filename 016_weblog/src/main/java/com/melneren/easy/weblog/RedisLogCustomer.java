/*
 * Forwards each Redis pub/sub message on the "weblog" channel to every injected ILogCustomer in
 * list order, subscribing once the application context is refreshed.
 */
package com.melneren.easy.weblog;

import com.melneren.easy.core.event.IHandlerOnRefreshed;
import com.melneren.easy.weblog.customer.ILogCustomer;
import com.melneren.easy.jedis.utils.JedisUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

import redis.clients.jedis.JedisPubSub;

@Component
public class RedisLogCustomer extends JedisPubSub implements IHandlerOnRefreshed {

    @Autowired
    private List<ILogCustomer> customers;

    @Override
    public void onMessage(String channel, String message) {
        // With no customers registered, messages are dropped; the channel name is never used.
        if(customers == null || customers.size() <= 0) {
            return;
        }
        for(ILogCustomer customer : customers) {
            customer.handle(message);
        }
    }

    @Override
    public void doOnRefreshed(ApplicationContext ctx) throws Exception {
        // Runs on a new thread so the refresh callback does not wait on the subscribe call.
        new Thread(()->JedisUtils.subscribe(this, "weblog")).start();
    }

}
