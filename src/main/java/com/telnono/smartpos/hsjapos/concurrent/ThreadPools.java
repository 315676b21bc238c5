/*
 * Lazily creates and caches ThreadPoolWrapper instances: a five-thread main pool, a two-thread
 * pool, and one single-thread pool per name. Each getter is guarded by its own lock, so concurrent
 * first calls build only one wrapper. A wrapper holds only its sizes until the first execute,
 * which builds a ThreadPoolExecutor with an unbounded LinkedBlockingQueue. After shutdown, the
 * next execute builds a fresh executor, so a cached wrapper stays usable.
 */
package com.telnono.smartpos.hsjapos.concurrent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description:自定义线程池
 */
public class ThreadPools {

    /**
     * Built on the first getMainPool call under poolLock and then returned to every later caller.
     */
    private static ThreadPoolWrapper mainPool;
    private static Object poolLock = new Object();

    // 两个线程的线程池
    private static ThreadPoolWrapper twoPool;
    private static Object twoPoolLock = new Object();

    public static ThreadPoolWrapper getMainPool() {
        synchronized (poolLock) {
            if (mainPool == null) {
                // Core and maximum sizes are equal in every pool built here, so an executor runs
                // at most that many threads. The 5L keep-alive is read as milliseconds by execute.
                mainPool = new ThreadPoolWrapper(5, 5, 5L);
            }
            return mainPool;
        }
    }

    public static ThreadPoolWrapper getTwoPool() {
        synchronized (twoPoolLock) {
            if (twoPool == null) {
                twoPool = new ThreadPoolWrapper(2, 2, 5L);
            }
            return twoPool;
        }
    }

    // 获取默认的单线程池
    public static ThreadPoolWrapper getSinglePool() {
        // Equivalent to getNamedPool with this literal, so every caller using that name shares one
        // thread and its queue order.
        return getNamedPool("DEFAULT_SINGLE_POOL_NAME");
    }

    private static ThreadPoolWrapper reservePool;
    private static Object reservePoolLock = new Object();
    /**
     * Holds one single-thread wrapper per name, and entries are never removed. Because it is a
     * plain HashMap, each access happens under namedPoolsLock.
     */
    private static Map<String, ThreadPoolWrapper> namedPools = new HashMap<>();
    private static Object namedPoolsLock = new Object();

    public static ThreadPoolWrapper getNamedPool(String poolName) {
        synchronized (namedPoolsLock) {
            ThreadPoolWrapper pool = namedPools.get(poolName);
            if (pool == null) {
                pool = new ThreadPoolWrapper(1, 1, 5L);
                namedPools.put(poolName, pool);
            }
            return pool;
        }
    }

    public static class ThreadPoolWrapper {
        private ThreadPoolExecutor executor;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveMillis;

        private ThreadPoolWrapper(int corePoolSize, int maxPoolSize, long keepAliveMillis) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveMillis = keepAliveMillis;
        }

        /**
         * Synchronized with shutdown, so a shutdown cannot begin between the executor check and
         * the hand-off. A null task is dropped silently.
         */
        public synchronized void execute(Runnable command) {
            if (command == null) {
                return;
            }
            // 没有线程池或者线程池已经关闭
            if (executor == null || executor.isShutdown()) {
                // 新建一个线程池
                executor = new ThreadPoolExecutor(this.corePoolSize, this.maxPoolSize, this.keepAliveMillis,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
            }
            // Tasks beyond the thread count wait in the unbounded queue instead of being rejected.
            executor.execute(command);
        }

        public synchronized void shutdown() {
            if (executor == null) {
                return;
            }
            // Returns for an executor that is already terminated. One that is shut down but still
            // terminating gets shutdownNow again, which re-interrupts its workers.
            if (executor.isShutdown() && !executor.isTerminating()) {
                return;
            }
            // Interrupts running tasks and drops the queued ones, since the returned list is
            // ignored. The next execute call builds a new executor.
            executor.shutdownNow();
        }

    }

}
