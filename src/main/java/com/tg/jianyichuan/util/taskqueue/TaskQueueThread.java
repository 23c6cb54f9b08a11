/*
 * Runs queued Runnables one at a time, in the order they were put, on a single daemon worker that
 * the first getInstance starts.
 */
package com.tg.jianyichuan.util.taskqueue;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * One worker thread that runs the queued Runnables in order, off the UI thread.
 */
public class TaskQueueThread {
    private static TaskQueueThread instance;
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private final Thread worker = new Thread(() -> {
        try {
            // take() waits while the queue is empty; interrupting the worker ends the loop.
            while (true) {
                queue.take().run();
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }, "TaskQueueThread");

    public static synchronized TaskQueueThread getInstance() {
        if (instance == null) {
            instance = new TaskQueueThread();
            instance.worker.setDaemon(true);
            instance.worker.start();
        }
        return instance;
    }

    /**
     * After stop, the next getInstance makes a new thread and queue, so tasks still waiting in the
     * old queue never run.
     */
    public static synchronized void stop() {
        if (instance != null) {
            instance.worker.interrupt();
            instance = null;
        }
    }

    public void put(Runnable runnable) {
        queue.add(runnable);
    }
}
