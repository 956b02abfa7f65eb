/*
 * Holds one shared set of executors: a worker thread pool that serves both backgroundExecutor and
 * ioExecutor, and a direct executor that runs tasks on the caller's thread. The static instance is
 * created when the class first loads, with pool sizes read from AppExecutors.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutors {
    public final Executor directExecutor;
    public final Executor ioExecutor;
    public final ExecutorService backgroundExecutor;
    public static final BackgroundExecutors instance = new BackgroundExecutors();

    public BackgroundExecutors() {
        // With an unbounded queue the pool never grows past corePoolSize; with core timeout on,
        // idle threads, core ones included, end after 1 second.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(AppExecutors.corePoolSize, AppExecutors.maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        executor.allowCoreThreadTimeOut(true);
        // backgroundExecutor and ioExecutor are the same pool, so I/O and background tasks share
        // its threads and its single queue.
        backgroundExecutor = executor;
        directExecutor = new BackgroundExecutors.DirectExecutor();
        // Disk and network work goes to the worker pool, off the main thread.
        ioExecutor = executor;
    }

    /**
     * Runs the task on the calling thread before execute returns.
     */
    public static final class DirectExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            command.run();
        }
    }
}
