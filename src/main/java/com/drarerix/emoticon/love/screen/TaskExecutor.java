package com.drarerix.emoticon.love.screen;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on one background thread per tag, in the order they were given. Tasks of one tag
 * (e.g. all performance traces) thus never run at the same time.
 */
public final class TaskExecutor {
    private static final Map<String, ExecutorService> EXECUTORS = new ConcurrentHashMap<>();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        execute(task, "TaskExecutor");
    }

    public static void execute(Runnable task, final String tag) {
        ExecutorService executor = EXECUTORS.get(tag);
        if (executor == null) {
            synchronized (EXECUTORS) {
                executor = EXECUTORS.get(tag);
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor(r -> {
                        Thread t = new Thread(r, tag);
                        t.setDaemon(true);
                        return t;
                    });
                    EXECUTORS.put(tag, executor);
                }
            }
        }
        executor.execute(task);
    }
}
