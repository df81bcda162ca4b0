package com.lannevel.union.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared worker pool, made on first use with the size first asked for.
 */
public final class ExecutorServiceFactory {

    private static ExecutorService threadPool;

    public static synchronized ExecutorService getThreadPool(int nThreads) {
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(nThreads);
        }
        return threadPool;
    }
}
