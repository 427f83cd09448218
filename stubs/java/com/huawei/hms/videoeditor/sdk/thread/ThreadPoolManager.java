// Stand-in for the video-editor engine's thread pool: one worker thread runs the tasks in the order given.
package com.huawei.hms.videoeditor.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ExecutorService pool = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "hve-pool");
        t.setDaemon(true);
        return t;
    });

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public Future<?> submit(Runnable task) {
        return pool.submit(task);
    }

    public void execute(String name, Runnable task) {
        pool.execute(() -> {
            Thread.currentThread().setName(name);
            task.run();
        });
    }
}
