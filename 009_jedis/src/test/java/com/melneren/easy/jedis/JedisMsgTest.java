/*
 * Tests Redis-backed topic messages with two customer beans that record what they receive in
 * static queues, so each test can wait for delivery with a timeout. Each test sends through
 * MsgUtils or a raw Redis publish, then checks which queue received what. The last test starts a
 * bare context with only JedisConfig to see which beans exist when there are no customers.
 */
package com.melneren.easy.jedis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.melneren.easy.asyn.annotations.MsgCustomer;
import com.melneren.easy.asyn.interfaces.AsynMsgCustomer;
import com.melneren.easy.asyn.supports.AbstractMsgListener;
import com.melneren.easy.asyn.supports.AsynMsgSender;
import com.melneren.easy.asyn.utils.MsgUtils;
import com.melneren.easy.core.config.ComponentConfiguration;
import com.melneren.easy.jedis.config.JedisConfig;
import com.melneren.easy.jedis.utils.JedisUtils;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.assertj.core.api.Assertions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
/**
 * MsgUtils.doTopic reaches the @MsgCustomer beans of that channel through Redis
 * (JedisMsgSender -> Redis -> JedisMsgListener, subscribed on the refresh hook -> AbstractMsgListener).
 */
@SpringBootTest(classes = JedisMsgTest.App.class, properties = "easy.jedis.channel=easy-jedis-channel-test")
class JedisMsgTest {

    /**
     * These queues are static because Spring creates the customers. Each entry has the form
     * channel|msg.
     */
    static final BlockingQueue<String> A = new LinkedBlockingQueue<>();
    static final BlockingQueue<String> B = new LinkedBlockingQueue<>();

    @Configuration
    @Import(ComponentConfiguration.class)
    static class App {
    }

    /**
     * CustomerA is listed on two channels, so A receives messages for chan-a and for the default
     * channel.
     */
    @MsgCustomer(channels = {"chan-a", MsgUtils.DEFAULT_CHANNEL})
    static class CustomerA implements AsynMsgCustomer<String> {
        @Override
        public void subscribe(String channel, String msg) {
            A.add(channel + "|" + msg);
        }
    }

    @MsgCustomer(channels = "chan-b")
    static class CustomerB implements AsynMsgCustomer<String> {
        @Override
        public void subscribe(String channel, String msg) {
            B.add(channel + "|" + msg);
        }
    }

    @BeforeEach
    void clear() {
        // The queues are cleared before each test so that a late message from an earlier test
        // cannot satisfy or break a poll.
        A.clear();
        B.clear();
    }

    @Test
    void doTopicReachesOnlyTheCustomersOfThatChannel() throws Exception {
        MsgUtils.doTopic("chan-b", "hello");
        // Delivery goes asynchronously through Redis, so the test waits up to 5 seconds. A null
        // result from the poll fails the assertion.
        assertEquals("chan-b|hello", B.poll(5, TimeUnit.SECONDS));
        // The shorter 300 ms wait stands for "nothing was delivered to the other customer".
        assertNull(A.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    void channelMatchingUsesEveryListedChannelAndConvertsTheBody() throws Exception {
        // the shared default channel itself is an ordinary target channel (sample AsynBoot)
        MsgUtils.doTopic(MsgUtils.DEFAULT_CHANNEL, "hi");
        assertEquals(MsgUtils.DEFAULT_CHANNEL + "|hi", A.poll(5, TimeUnit.SECONDS));
        // a non-text body reaches a String customer as its JSON text
        MsgUtils.doTopic("chan-a", Collections.singletonMap("k", 1));
        assertEquals("chan-a|{\"k\":1}", A.poll(5, TimeUnit.SECONDS));
        assertNull(B.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    void unknownChannelAndUnreadableTextAreDroppedAndTheListenerGoesOn() throws Exception {
        MsgUtils.doTopic("nobody-listens", "lost");
        // These go straight to the channel configured in the test properties, bypassing the
        // sender. One is text that is not a valid message and the other is an empty string.
        JedisUtils.publish("easy-jedis-channel-test", "not a message");
        JedisUtils.publish("easy-jedis-channel-test", "");
        MsgUtils.doTopic("chan-b", "after");
        // A message sent after the bad ones still arrives, which shows the listener kept running.
        assertEquals("chan-b|after", B.poll(5, TimeUnit.SECONDS));
        assertNull(A.poll(300, TimeUnit.MILLISECONDS));
        // B must hold nothing beyond that single message.
        assertNull(B.poll(10, TimeUnit.MILLISECONDS));
    }

    @Test
    void withoutCustomersNoListenerIsRegisteredButTheSenderIs() {
        // JedisConfig on its own brings no @MsgCustomer beans.
        new ApplicationContextRunner().withUserConfiguration(JedisConfig.class).run(ctx -> Assertions.assertThat(ctx)
                .doesNotHaveBean(AbstractMsgListener.class).hasSingleBean(AsynMsgSender.class));
    }
}
