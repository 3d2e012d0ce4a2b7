/*
 * Keeps one executor in static fields: the constructor stores an injected or new pool, and the
 * execute methods wrap runnables in Thread objects and submit them. threadPool() creates a fixed
 * pool lazily, and doOnChanged shuts the pool down and replaces it.
 */
package com.melneren.easy.core.thread;

import com.melneren.easy.core.annotations.SpringBean;
import com.melneren.easy.core.event.IHandlerOnChanged;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationContext;

@SpringBean(todo="线程管理中心")
public class ThreadUtils implements IHandlerOnChanged{
	private static ExecutorService threadPool;
	private static int threadCount=10;//默认10个线程
	/**
	 * Sets the static fields so that the static methods use this pool.
	 */
	public ThreadUtils(@Autowired(required = false) ExecutorService threadPool,@Value("${easy.core.thread.count:10}") int threadCount) {
		if(threadPool==null) {
			threadPool=Executors.newFixedThreadPool(threadCount);
		}
		ThreadUtils.threadCount=threadCount;
		ThreadUtils.threadPool=threadPool;
	}
	public static Thread execute(Runnable runnable){
		return execute(convert(runnable));
	}
	public static Thread execute(Thread thread) {
		return execute(thread.getName(), thread);
	}
	public static Thread execute(String threadName,Runnable runnable) {
		return execute(threadName, convert(runnable));
	}
	public static Thread execute(String threadName,Thread thread) {
		// The pool runs this Thread's run method on its own worker, so the name lands on the
		// wrapper object, not on the worker.
		thread.setName(threadName);
		threadPool().execute(thread);
		return thread;
	}
	public static List<Runnable> shutdownNow(){
		return threadPool().shutdownNow();
	}
	public static void shutdown(){
		threadPool().shutdown();
	}
	public static synchronized ExecutorService threadPool() {
		if(threadPool==null) {
			threadPool=Executors.newFixedThreadPool(threadCount);
		}
		return threadPool;
	}
	@Override
	public void doOnChanged(ApplicationContext context) throws Exception {
		if(!threadPool.isShutdown()) {
			threadPool.shutdownNow();
		}
		threadPool=null;
		threadPool();
	}
	public static String getCurrentClassName() {
	    StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
	    // Index 0 is getStackTrace, 1 this method and 2 its caller, so 3 is that caller's caller.
	    StackTraceElement caller = stackTraceElements[3]; // 获取调用栈中上两层的元素
	    return caller.getClassName();
	}
	public static Thread convert(Runnable runnable){
		return new Thread(runnable);
	}
	public static void sleep(int millis){
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Restores the interrupt flag that catching the exception cleared.
			Thread.currentThread().interrupt();
		}
	}
	public static int getCode() {
		return Thread.currentThread().hashCode();
	}
	public static String getName() {
		return Thread.currentThread().getName();
	}
}
