package com.drarerix.emoticon.love.screen;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread per name: work given under the same name runs in order.
 */
public final class ExecutorPool {
    private static final Map<String, ExecutorService> executors = new HashMap<>();

    private ExecutorPool() {
    }

    public static synchronized Executor getExecutor(final String name) {
        ExecutorService executor = executors.get(name);
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "pool-" + name);
                t.setDaemon(true);
                return t;
            });
            executors.put(name, executor);
        }
        return executor;
    }
}
