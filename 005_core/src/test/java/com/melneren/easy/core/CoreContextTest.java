/*
 * Starts one Spring Boot context that scans the core package, and checks the
 * ApplicationEventFactory hooks, the SpringUtils lookups and ThreadManager's thread tracking
 * against it. The nested handler beans add their names to the shared calls list while the context
 * starts. The first test therefore checks the order that startup produced, then publishes events
 * itself.
 */
package com.melneren.easy.core;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melneren.easy.core.annotations.ApplicationBean;
import com.melneren.easy.core.event.ApplicationEventFactory;
import com.melneren.easy.core.event.IHandlerOnChanged;
import com.melneren.easy.core.event.IHandlerOnRefreshed;
import com.melneren.easy.core.utils.SpringUtils;
import com.melneren.easy.core.utils.ThreadManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * lifecycle hooks (ApplicationEventFactory) and bean access (SpringUtils) on one real context.
 */
@SpringBootTest(classes = CoreContextTest.App.class)
class CoreContextTest {

    /**
     * Static because the handlers are beans Spring creates and they have no reference to the test
     * instance. It is never cleared, so entries added later follow the five from startup.
     */
    static final List<String> calls = new CopyOnWriteArrayList<>();

    @SpringBootApplication(scanBasePackages = "com.melneren.easy.core")
    static class App {
    }

    /** Matched by simple name, as the framework's hot-reload event is. */
    static class ClassPathChangedEvent extends ApplicationEvent {
        ClassPathChangedEvent(Object source) {
            super(source);
        }
    }

    /**
     * Order 10 is the highest here, so A10 is expected to run last.
     */
    @ApplicationBean(todo = "late", order = 10)
    static class A10 implements IHandlerOnRefreshed {
        public void doOnRefreshed(ApplicationContext c) { calls.add("A10"); }
    }

    /**
     * B1 has the lowest order and throws. The expected list still contains all the later handlers,
     * so one failing handler must not stop the rest.
     */
    @ApplicationBean(todo = "fails", order = 1)
    static class B1 implements IHandlerOnRefreshed {
        public void doOnRefreshed(ApplicationContext c) { calls.add("B1"); throw new IllegalStateException("B1"); }
    }

    @Component
    @Order(2)
    static class C2 implements IHandlerOnRefreshed {
        public void doOnRefreshed(ApplicationContext c) { calls.add("C2"); }
    }

    @ApplicationBean(todo = "middle", order = 7)
    static class D7 implements IHandlerOnRefreshed {
        public void doOnRefreshed(ApplicationContext c) { calls.add("D7"); }
    }

    /**
     * E5 declares no order. The expected sequence still puts it between C2 and D7.
     */
    @Component
    static class E5 implements IHandlerOnRefreshed {
        public void doOnRefreshed(ApplicationContext c) { calls.add("E5"); }
    }

    /**
     * value sets the bean name "changeHandler", which the lookup test queries.
     */
    @ApplicationBean(value = "changeHandler", todo = "changed")
    static class Changed implements IHandlerOnChanged {
        public void doOnChanged(ApplicationContext c) { calls.add("changed"); }
    }

    @Autowired
    ApplicationContext context;

    @Test
    void refreshedHandlersRunOnceInOrderAndChangedOnClassPathEvent() {
        // The first five calls come from context startup. B1 fails, yet C2, E5, D7 and A10 still
        // run, sorted by order.
        assertEquals(List.of("B1", "C2", "E5", "D7", "A10"), calls.subList(0, 5));
        // A second refresh event must not run the handlers again, so the count stays at five.
        SpringUtils.publish(new ContextRefreshedEvent(context));
        assertEquals(5, calls.size());
        // The class-path event reaches the IHandlerOnChanged bean, which adds the sixth entry.
        SpringUtils.publish(new ClassPathChangedEvent(this));
        assertEquals("changed", calls.get(5));
    }

    @Test
    void springUtilsLooksUpBeans() {
        assertSame(context, SpringUtils.getApplicationContext());
        assertTrue(SpringUtils.getBean("changeHandler") instanceof Changed);
        assertTrue(SpringUtils.haveBean("changeHandler"));
        assertEquals(Changed.class, SpringUtils.getBeanClass("changeHandler"));
        // Five beans implement IHandlerOnRefreshed: A10, B1, C2, D7 and E5.
        assertEquals(5, SpringUtils.getBeansByType(IHandlerOnRefreshed.class).size());
        assertTrue(SpringUtils.getBeanByType(ApplicationEventFactory.class) != null);
        assertTrue(SpringUtils.getBeanswithAnnotation(ApplicationBean.class).containsKey("changeHandler"));
        // A null annotation must not throw, and the returned map and name list still include
        // changeHandler.
        assertTrue(SpringUtils.getBeanswithAnnotation(null).containsKey("changeHandler"));
        assertTrue(SpringUtils.getBeanNamesByAnnotation(null).contains("changeHandler"));
        // Exactly four @ApplicationBean classes are declared here (A10, B1, D7, Changed). The test
        // expects no other bean in the scan to carry that annotation.
        assertEquals(4, SpringUtils.getBeansByAnnotation(ApplicationBean.class).size());
        // An empty name, or a type with no beans, gives null rather than an exception or an empty
        // result.
        assertNull(SpringUtils.getBean(""));
        assertNull(SpringUtils.getBeansByType(Runnable.class));
    }

    @Test
    void threadManagerTracksItsThreads() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        // The task signals once it has started, and a second time only if it is interrupted. This
        // tells a stop apart from a sleep that simply ended.
        ThreadManager.execute(new Thread(() -> {
            started.countDown();
            try { Thread.sleep(60000); } catch (InterruptedException e) { stopped.countDown(); }
        }), "sleeper");
        // Waiting for the start signal keeps isAlive from being checked before the thread has run.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        assertTrue(ThreadManager.isAlive("sleeper"));
        ThreadManager.stop("sleeper");
        // The latch trips only after an InterruptedException reached the thread, which shows that
        // stop interrupted it.
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
        // A plain Runnable is accepted under a name too. getNames is only checked not to throw.
        ThreadManager.execute(() -> { }, "plain");
        assertDoesNotThrow(ThreadManager::getNames);
    }
}
