package com.baidu.autoupdatesdk.obf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Baidu auto-update SDK's thread pool, on which the in-tree RetryDispatcher sends.
 */
public class ThreadPoolFactory {

	public static ExecutorService create() {
		return Executors.newSingleThreadExecutor();
	}
}
