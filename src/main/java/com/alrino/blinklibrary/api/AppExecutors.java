/*
 * Supplies an Executor that runs work on the Android main thread and derives two pool sizes from
 * the processor count. For example, 4 processors give corePoolSize 5 and maxPoolSize 9.
 */
package com.alrino.blinklibrary.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AppExecutors {
    public final Executor mainExecutor;
    /**
     * Shared instance, built when the class loads.
     */
    public static final AppExecutors instance = new AppExecutors();
    public static final int corePoolSize;
    public static final int maxPoolSize;

    static {
        int processors = Runtime.getRuntime().availableProcessors();
        corePoolSize = processors + 1;
        maxPoolSize = processors * 2 + 1;
    }

    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            (new Handler(Looper.getMainLooper())).post(runnable);
        }
    }

    public AppExecutors() {
        this.mainExecutor = new AppExecutors.MainThreadExecutor();
    }
}
