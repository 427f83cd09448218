// Stand-in for the task library com.huawei.hmf.tasks, not served by any registry.
package com.huawei.hmf.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Tasks {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "hmf-task");
        thread.setDaemon(true);
        return thread;
    });

    private Tasks() {
    }

    public static <T> Task<T> callInBackground(Callable<T> callable) {
        Task<T> task = new Task<>();
        EXECUTOR.execute(() -> {
            T value;
            try {
                value = callable.call();
            } catch (Exception e) {
                task.complete(null, e);
                return;
            }
            task.complete(value, null);
        });
        return task;
    }
}
