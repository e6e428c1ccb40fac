/*
 * Gives the whole process two static ways to run work off the caller's thread. execute hands a
 * task to a shared pool fed by an unbounded queue. executeDelayed runs a task once, 15 seconds
 * later, on a single scheduler thread. Both executors are built when the class loads, and nothing
 * in this class shuts them down.
 */
package com.drarerix.emoticon.love.screen;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors the pool holds 2 * 4 + 1 = 9 threads.
     */
    private static final int maxPoolSize = ((cpuCount * 2) + 1);
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private static final Executor executor;
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    static {
        // Core size equals the maximum, so with an unbounded queue up to maxPoolSize workers run;
        // idle core threads still time out after 30 s.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(maxPoolSize, maxPoolSize, 30, TimeUnit.SECONDS, workQueue);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * Every delayed task shares the one scheduler thread, so a long-running task holds back the
     * ones queued after it.
     */
    public static void executeDelayed(Runnable runnable) {
        scheduler.schedule(runnable, 15000, TimeUnit.MILLISECONDS);
    }
}
