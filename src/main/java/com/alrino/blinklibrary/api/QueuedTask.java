package com.alrino.blinklibrary.api;

/**
 * A unit of work that {@link TaskExecutor} queues and runs on its worker.
 */
public interface QueuedTask extends Runnable {
}
