package com.melneren.easy.jedis.supports;

import com.melneren.easy.asyn.supports.AbstractMsgListener;
import com.melneren.easy.core.event.IHandlerOnRefreshed;
import com.melneren.easy.core.thread.ThreadUtils;
import com.melneren.easy.jedis.utils.JedisUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.springframework.context.ApplicationContext;

import redis.clients.jedis.JedisPubSub;

public class JedisMsgListener extends AbstractMsgListener implements IHandlerOnRefreshed {

    private String jedisChannelKey;

    private final CountDownLatch subscribed = new CountDownLatch(1);

    public JedisMsgListener(String jedisChannelKey) {
        this.jedisChannelKey = jedisChannelKey;
    }

    /**
     * The subscribe call blocks for as long as the subscription lives, so it runs on its own
     * thread and the context refresh can finish.
     */
    @Override
    public void doOnRefreshed(ApplicationContext applicationContext) throws Exception {
        // subscribe on a separate thread so the refresh is not held up
        ThreadUtils.execute(new Thread(() -> JedisUtils.subscribe(new JedisListener(), jedisChannelKey)));
        // wait (at most 5 s) until Redis confirms the subscription, so messages sent by the refresh
        // handlers that run after this one are not lost
        subscribed.await(5, TimeUnit.SECONDS);
    }

    /**
     * Every message on the subscribed channel is passed to handleMsg; the channel name itself is
     * ignored.
     */
    public class JedisListener extends JedisPubSub {
        @Override
        public void onSubscribe(String channel, int subscribedChannels) {
            subscribed.countDown();
        }

        @Override
        public void onMessage(String channel, String message) {
            handleMsg(message);
        }
    }
}
