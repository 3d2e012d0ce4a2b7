/*
 * Runs latched work through two thread helpers and through the older ThreadManager. It checks that
 * work runs, that work is registered by name, and that work still runs after a doOnChanged
 * renewal. It also checks that named running work can be stopped by interruption.
 */
package com.melneren.easy.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melneren.easy.core.thread.ThreadUtils;
import com.melneren.easy.core.utils.ThreadManager;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * thread pools run submitted work, also after a class-path change renews them.
 */
class ThreadsTest {

    @Test
    void managerAndUtilsRunWork() throws Exception {
        new ThreadManager(null);
        new ThreadUtils(null, 2);
        // The latch counts three: the named, the unnamed and the ThreadUtils submissions each
        // count down once.
        CountDownLatch done = new CountDownLatch(3);
        Runnable work = done::countDown;
        // execute with a name hands back the same Runnable and registers it under that name in
        // getThreads.
        assertSame(work, ThreadManager.execute(work, "job"));
        assertSame(work, ThreadManager.getThreads().get("job"));
        ThreadManager.execute(work);
        ThreadUtils.execute("worker", work);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        // doOnChanged is called on fresh instances; the second latch then shows that both static
        // execute paths still run work afterwards.
        new ThreadUtils(null, 2).doOnChanged(null);
        new ThreadManager(null).doOnChanged(null);
        CountDownLatch after = new CountDownLatch(2);
        ThreadManager.execute((Runnable) after::countDown);
        ThreadUtils.execute((Runnable) after::countDown);
        assertTrue(after.await(5, TimeUnit.SECONDS));
    }

    @Test
    void olderManagerTellsAndStopsRunningWork() throws Exception {
        new com.melneren.easycore.utils.ThreadManager(null);
        CountDownLatch started = new CountDownLatch(2);
        CountDownLatch stopped = new CountDownLatch(2);
        // Blocks on a latch that nobody counts down, so an interrupt is the only way out, and that
        // interrupt counts down stopped.
        Runnable wait = () -> {
            started.countDown();
            try {
                new CountDownLatch(1).await();
            } catch (InterruptedException e) {
                stopped.countDown();
            }
        };
        com.melneren.easycore.utils.ThreadManager.execute(wait, "plain");
        // The same body is submitted once as a plain Runnable and once wrapped in a Thread, under
        // two names.
        com.melneren.easycore.utils.ThreadManager.execute(new Thread(wait), "thread");
        assertTrue(com.melneren.easycore.utils.ThreadManager.isAlive("thread"));
        assertEquals(Set.of("plain", "thread"), com.melneren.easycore.utils.ThreadManager.getNames());
        // Waits for both tasks to start before stopping them, so stop interrupts a wait that is
        // already running rather than work that has not begun.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        com.melneren.easycore.utils.ThreadManager.stop("plain");
        com.melneren.easycore.utils.ThreadManager.stop("thread");
        // Both counts on stopped show that stop interrupted each task.
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
        assertFalse(com.melneren.easycore.utils.ThreadManager.isAlive("plain"));
    }
}
