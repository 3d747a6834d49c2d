package com.jalnotia.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's network work one task at a time off the caller's thread.
 */
public class TaskQueue {
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
