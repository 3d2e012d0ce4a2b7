/*
 * Starts the application on a random port and connects STOMP clients over SockJS to /webLog, each
 * sending a chosen Origin header. Frames received on /webLog/show go into the shared queue shown,
 * and shows() drains that queue against a deadline. One test checks the origin rule: an unlisted
 * origin fails to connect and the configured one succeeds. The other test subscribes and then
 * sends a unique line through each of three paths: a logger call, a Redis publish and a message
 * topic. It expects each line back on the subscription and finally checks the host endpoint.
 */
package com.melneren.easy.weblog;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.melneren.easy.asyn.utils.MsgUtils;
import com.melneren.easy.core.config.ComponentConfiguration;
import com.melneren.easy.jedis.utils.JedisUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompFrameHandler;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.WebSocketHttpHeaders;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;
import org.springframework.web.socket.sockjs.client.SockJsClient;
import org.springframework.web.socket.sockjs.client.WebSocketTransport;

/**
 * a browser-like STOMP client (SockJS, with the application's own Origin) subscribed to /webLog/show
 * receives the application's log lines, Redis channel "weblog" and message channel "weblog"; another
 * origin connects only when easy.weblog.allowed-origins lists it.
 */
@SpringBootTest(classes = WebLogTest.App.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "easy.weblog.allowed-origins=http://allowed.example")
class WebLogTest {

    @Configuration
    @EnableAutoConfiguration
    @Import(ComponentConfiguration.class)
    static class App {
    }

    @LocalServerPort
    int port;

    @Autowired
    TestRestTemplate rest;

    @Autowired
    RedisLogCustomer redisLogCustomer;

    /**
     * Written by the STOMP client's handler thread and read by the test thread, hence a
     * thread-safe blocking queue.
     */
    private final BlockingQueue<String> shown = new LinkedBlockingQueue<>();

    /**
     * Polls until a message equals text or the time runs out. Messages that don't match are
     * consumed and lost to later calls. For example, with millis 200 and a non-matching message at
     * 150 ms, it waits the remaining 50 ms. Math.max keeps the wait at least 1 ms once the
     * deadline has passed, so messages already queued are still checked.
     */
    private boolean shows(String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        String msg;
        while ((msg = shown.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if (msg.equals(text)) {
                return true;
            }
        }
        return false;
    }

    private StompSession connect(String origin) throws Exception {
        // The StringMessageConverter makes payloads arrive as String, matching getPayloadType in
        // the subscription.
        WebSocketStompClient client = new WebSocketStompClient(
                new SockJsClient(List.of(new WebSocketTransport(new StandardWebSocketClient()))));
        client.setMessageConverter(new StringMessageConverter());
        WebSocketHttpHeaders headers = new WebSocketHttpHeaders();
        headers.setOrigin(origin);
        // connect returns a future. If the handshake is rejected, get fails with an
        // ExecutionException, which the origin test relies on.
        return client.connect("http://127.0.0.1:" + port + "/webLog", headers, new StompSessionHandlerAdapter() {
        }).get(10, TimeUnit.SECONDS);
    }

    @Test
    void otherOriginOnlyWhenListed() throws Exception {
        assertThatThrownBy(() -> connect("http://example.com")).isInstanceOf(ExecutionException.class);
        connect("http://allowed.example").disconnect();
    }

    @Test
    void liveLogReachesStompSubscriber() throws Exception {
        // Uses the application's own address as Origin, which the server accepts even though only
        // another origin is configured.
        StompSession session = connect("http://127.0.0.1:" + port);
        session.subscribe("/webLog/show", new StompFrameHandler() {
            @Override
            public Type getPayloadType(StompHeaders stompHeaders) {
                return String.class;
            }

            @Override
            public void handleFrame(StompHeaders stompHeaders, Object payload) {
                shown.add((String) payload);
            }
        });
        // The random id keeps these lines apart from any other log output on the subscription.
        String id = UUID.randomUUID().toString();
        // the subscription is in place once a logged line comes back
        boolean logged = false;
        // The subscription is registered asynchronously, so the line is logged again up to 50
        // times with 200 ms waits each, about 10 s in total, until one copy comes back.
        for (int i = 0; i < 50 && !logged; i++) {
            LoggerFactory.getLogger(WebLogTest.class).info("logged line {}", id);
            logged = shows("logged line " + id, 200);
        }
        assertThat(logged).isTrue();

        // Redis pub/sub does not keep messages for late subscribers, so publishing before the
        // subscriber is ready would lose the line.
        while (!redisLogCustomer.isSubscribed()) {
            Thread.sleep(50);
        }
        JedisUtils.publish("weblog", "redis line\n" + id);
        // The line break in the published text comes back as <br/>.
        assertThat(shows("redis line<br/>" + id, 10000)).isTrue();

        MsgUtils.doTopic("weblog", "message line " + id);
        assertThat(shows("message line " + id, 10000)).isTrue();

        // The host endpoint reports localhost with the random port the server is bound to.
        assertThat(rest.getForObject("/webLog/host/get", String.class)).isEqualTo("localhost:" + port);
        session.disconnect();
    }
}
