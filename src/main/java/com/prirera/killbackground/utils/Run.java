/*
 * Hands runnables to a shared cached thread pool, which reuses idle threads and starts new ones as
 * needed, so tasks may run in parallel and finish in any order.
 */
package com.prirera.killbackground.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class Run {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void async(Runnable runnable) {
        executor.execute(runnable);
    }
}
