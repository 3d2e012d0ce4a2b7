package com.melneren.easycore.utils;

import com.melneren.easycore.annotations.SpringBean;
import com.melneren.easycore.event.IHandlerOnChanged;
import com.melneren.easycore.map.SafeMap;
import com.melneren.easy.core.tool.Ops;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * 基于线程池的线程管理中心，如果使用后，每个线程都必须检查自己的状态，根据interrupted状态确定线程是否停止工作
 */
@SpringBean(todo = "线程管理中心")
public class ThreadManager implements IHandlerOnChanged {
    //存放线程列表
    private static SafeMap<Runnable> threads = SafeMap.newMap();
    //线程在线程池中的运行状态
    private static SafeMap<Future<?>> futures = SafeMap.newMap();
    //线程池
    private static ExecutorService threadPool;

    /**
     * The pool is static, so every construction replaces it. With no ExecutorService bean, a
     * cached pool is created.
     */
    public ThreadManager(@Autowired(required = false) ExecutorService threadPool) {
        if (threadPool == null) {
            threadPool = Executors.newCachedThreadPool();
        }
        ThreadManager.threadPool = threadPool;
    }

    /**
     * 启动一个线程
     *
     * @param runnable 线程对象
     * @return 线程对象
     */
    public static Thread execute(Runnable runnable) {
        return execute(new Thread(runnable));
    }

    /**
     * 启动一个线程
     *
     * @param thread 线程对象
     * @return 线程对象
     */
    public static Thread execute(Thread thread) {
        return execute(thread, Ops.getStatus(thread));
    }

    /**
     * 启动一个线程
     *
     * @param runnable   线程对象
     * @param threadName 线程名称
     * @return 线程对象
     */
    public static Runnable execute(Runnable runnable, String threadName) {
        // With no pool or a shut-down pool, nothing is submitted or registered, yet the runnable
        // is still returned.
        if (isActive()) {
            futures.put(threadName, threadPool.submit(runnable));
            threads.put(threadName, runnable);
        }
        return runnable;
    }

    /**
     * 启动一个线程
     *
     * @param thread     线程对象
     * @param threadName 线程名称，用于线程池管理
     * @return 线程对象
     */
    public static Thread execute(Thread thread, String threadName) {
        if (isActive()) {
            // The pool calls run() on one of its own threads. This Thread object is never started,
            // so its own state says nothing about the work.
            futures.put(threadName, threadPool.submit(thread));
            threads.put(threadName, thread);
        }
        return thread;
    }

    /**
     * 获取线程
     *
     * @param name 线程名称
     * @param <T>  泛型
     * @return 线程对象或Runnable
     */
    public static <T> T get(String name) {
        return (T) threads.get(name);
    }

    /**
     * 判断线程是否存活
     *
     * @param name 线程名称
     * @return true/false
     */
    public static boolean isAlive(String name) {
        // the pool runs the work on its own thread, so its task tells whether it still runs
        Future<?> future = futures.get(name);
        // Unknown names count as not alive.
        if (future != null) {
            return !future.isDone();
        }
        return false;
    }

    /**
     * 判断线程池是否可用
     *
     * @return true/false
     */
    private static boolean isActive() {
        return threadPool != null
                && !threadPool.isShutdown();
    }

    /**
     * 获取线程池中线程
     *
     * @return null或者集合
     */
    public static Set<String> getNames() {
        clearDead();
        return threads.keySet();
    }

    /**
     * 获取线程池中所有线程
     *
     * @return null或者集合
     */
    public static SafeMap<Runnable> getThreads() {
        return threads;
    }

    /**
     * 立马停止线程池
     */
    public static void shutdownNow() {
        threadPool.shutdownNow();
    }

    /**
     * 关闭线程池
     */
    public static void shutdown() {
        threadPool.shutdown();
    }

    /**
     * 停止线程
     *
     * @param name 线程名称
     * @throws InterruptedException 异常
     */
    public static void stop(String name) throws InterruptedException {
        if (isAlive(name)) {
            // cancel(true) interrupts the pool thread. The task only stops if it checks its
            // interrupted status.
            futures.get(name).cancel(true);
        }
    }

    /**
     * 移除已死亡的线程
     */
    public static void clearDead() {
        // Entries whose task has finished, or that have no task, are removed from both maps.
        Set<String> names = threads.keySet();
        for (String name : names) {
            if (!isAlive(name)) {
                threads.remove(name);
                futures.remove(name);
            }
        }
    }

    /**
     * On a context change, the registry is emptied and running tasks are interrupted. A new cached
     * pool is then always created, replacing any injected one.
     */
    @Override
    public void doOnChanged(ApplicationContext context) throws Exception {
        if (isActive()) {
            threads.clear();
            futures.clear();
            threadPool.shutdownNow();
        }
        threadPool = Executors.newCachedThreadPool();
    }
}
