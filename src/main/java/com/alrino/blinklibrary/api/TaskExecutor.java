/*
 * Two shared executors, each running queued tasks one at a time in submission order; execute wraps
 * each task in SafeRunnable so an exception is logged instead of ending the worker, and logs and
 * drops the task when the queue is full.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    public ThreadPoolExecutor executor;
    public static TaskExecutor primaryInstance;
    public static TaskExecutor secondaryInstance;
    static  {
        primaryInstance = new TaskExecutor();
        secondaryInstance = new TaskExecutor();
    }
    public TaskExecutor() {
        // Core size 0 with a maximum of 1 gives at most one thread, started on demand and stopped
        // after 60 seconds idle; up to 5000 tasks can wait in the queue.
        this.executor = new ThreadPoolExecutor(0, 1, 60000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(5000));
    }

    public  void execute(QueuedTask task) {
        try {
            executor.execute(new SafeRunnable(task));
        } catch (RejectedExecutionException e) {
            Logger.warn("hmsSdk", "addToQueue() Exception has happened!Form rejected execution");
        }
    }

    public static class SafeRunnable implements Runnable {
        public Runnable delegate;

        public SafeRunnable(Runnable runnable) {
            this.delegate = runnable;
        }

        @Override
        public void run() {
            if (this.delegate != null) {
                try {
                    this.delegate.run();
                } catch (Exception e) {
                    Logger.warn("hmsSdk", "InnerTask : Exception has happened,From internal operations!");
                }
            }
        }
    }
}
