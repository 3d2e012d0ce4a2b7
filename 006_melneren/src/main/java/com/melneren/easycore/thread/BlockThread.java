/*
 * Calls doBlock repeatedly on its own thread and sleeps blocktime milliseconds (5000 by default)
 * after each call that returns true; doFinal runs once after the loop ends.
 */
package com.melneren.easycore.thread;

import com.melneren.easy.core.utils.LogUtils;

/**
 * 阻塞线程
 */
public abstract class BlockThread extends Thread {

	private int blocktime;

	public BlockThread(String name, int blocktime) {
		this.setName(name);
		this.blocktime = blocktime;
	}

	public BlockThread(String name) {
		this(name, 5 * 1000);
	}

	public BlockThread(int blocktime) {
		this.blocktime = blocktime;
	}

	public BlockThread() {
		this(5 * 1000);
	}

	public void run() {
		try {
			try {
				// The loop stops on false, on an interrupt, or on any exception, and an interrupt
				// during sleep is logged like any other exception.
				while (!isInterrupted() && doBlock())
					Thread.sleep(blocktime);
			} catch (Exception e) {
				LogUtils.err(e);
			}
		} finally {
			// doFinal runs even after a failure, and its own exception is logged, not rethrown.
			try {
				doFinal();
			} catch (Exception e) {
				LogUtils.err(e);
			}
		}
	}

	public abstract boolean doBlock() throws Exception;

	public void doFinal() throws Exception {
	}
}
