/*
 * Runs tasks on one shared ExecutorService and tracks each one by name in two static maps, one for
 * the task and one for its Future. The execute overloads submit and record a task only while the
 * pool exists and is not shut down. isAlive, stop and clearDead all read the recorded Future. The
 * constructor installs the injected executor or a cached pool. doOnChanged drops all records,
 * shuts the old pool down and installs a new cached pool.
 */
package com.melneren.easy.core.utils;

import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.core.event.IHandlerOnChanged;
import com.melneren.easy.core.map.SafeMap;
import com.melneren.easy.core.tool.Ops;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * 线程管理器<br/>
 * 全局管理
 */
@SpringBean(todo = "线程管理中心")
public class ThreadManager implements IHandlerOnChanged{
	/**
	 * Keyed by the same names as futures; reusing a name replaces both entries, so the earlier
	 * task can no longer be found or stopped by name.
	 */
	private static SafeMap<Runnable> threads = SafeMap.of();
	//线程在线程池中的运行状态
	private static SafeMap<Future<?>> futures = SafeMap.of();
	private static ExecutorService threadPool;
	
	/**
	 * With required=false the executor may be absent and arrive as null, and a cached pool is used
	 * instead.
	 */
	public ThreadManager(@Autowired(required = false) ExecutorService threadPool) {
		if(threadPool == null) {
			threadPool = Executors.newCachedThreadPool();
		}
		ThreadManager.threadPool = threadPool;
	}

	public static Thread execute(Runnable runnable) {
		// The Thread object is only submitted as a Runnable, so its run() executes on a pool
		// thread and the Thread itself is never started.
		return execute(new Thread(runnable));
	}
	
	public static Thread execute(Thread thread) {
		// The name used as key comes from Ops.getStatus(thread).
		return execute(thread,Ops.getStatus(thread));
	}
	public static Runnable execute(Runnable runnable, String threadName) {
		// When the pool is missing or shut down, the task is neither run nor recorded, but is
		// still returned.
		if(isActive()) {
			futures.put(threadName,threadPool.submit(runnable));
			threads.put(threadName,runnable);
		}
		return runnable;
	}
	
	public static Thread execute(Thread thread, String threadName) {
		if(isActive()) {
			futures.put(threadName,threadPool.submit(thread));
			threads.put(threadName,thread);
		}
		return thread;
	}
	
	public static <T> T get(String name) {
		return (T)threads.get(name);
	}
	public static boolean isAlive(String name) {
		//线程池在其自身线程中运行任务，由任务的状态判断是否仍在运行
		Future<?> future = futures.get(name);
		if(future != null) {
			// isDone is true after normal completion, an exception or cancellation.
			return !future.isDone();
		}
		return false;
	}
	
	private static boolean isActive() {
		return threadPool != null && !threadPool.isShutdown();
	}
	
	public static Set<String> getNames() {
		// Finished entries are pruned before the names are returned.
		clearDead();
		return threads.keySet();
	}
	/**
	 * 获得所有线程
	 * @return
	 */
	public static SafeMap<Runnable> getThreads() {
		// Returns the shared map itself, not a copy.
		return threads;
	}

	/**
	 * 立即关闭线程池
	 */
	public static void shutdownNow() {
		// Interrupts running tasks; afterwards isActive is false, so execute submits nothing until
		// doOnChanged installs a new pool.
		threadPool.shutdownNow();
	}

	/**
	 * 优雅的关闭线程池
	 */
	public static void shutdown() {
		// Already submitted tasks still finish, but new ones are refused by isActive.
		threadPool.shutdown();
	}
	/**
	 * 停止一个线程
	 * @param name
	 * @throws InterruptedException 
	 */
	public static void stop(String name) throws InterruptedException {
		if(isAlive(name)) {
			// cancel(true) interrupts the running task; its entries stay until clearDead removes
			// them.
			futures.get(name).cancel(true);
		}
	}
	
	public static void clearDead() {
		Set<String> names = threads.keySet();
		for(String name : names) {
			// Any name whose Future is done or missing is removed from both maps.
			if(!isAlive(name)) {
				threads.remove(name);
				futures.remove(name);
			}
		}
	}
	
	@Override
	public void doOnChanged(ApplicationContext context) throws Exception {
		// Records are cleared and the old pool shut down only if it is active; a new pool is
		// installed in either case.
		if(isActive()) {
			threads.clear();
			futures.clear();
			threadPool.shutdownNow();
		}
		threadPool = Executors.newCachedThreadPool();
	}

}
