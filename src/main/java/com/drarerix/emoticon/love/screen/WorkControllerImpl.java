package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's work controller: each request waits its delay on the main looper's clock, then its
 * worker runs on a background thread; periodic work is scheduled again after each run, and work
 * that answers RETRY runs again after its delay. Pending work lives as long as the process.
 */
public final class WorkControllerImpl implements WorkController {
    private static final String TAG = "WorkControllerImpl";
    private static WorkControllerImpl instance;

    private final Context context;
    private final WorkConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<UUID, Pending> pending = new HashMap<>();
    private final Map<String, UUID> uniqueNames = new HashMap<>();

    private final class Pending implements Runnable {
        final WorkRequest request;

        Pending(WorkRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            executor.execute(() -> runWorker(this));
        }
    }

    private WorkControllerImpl(Context context, WorkConfig config) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
    }

    public static synchronized void initialize(Context context, WorkConfig config) {
        if (instance == null) {
            instance = new WorkControllerImpl(context, config);
        }
    }

    public static synchronized WorkControllerImpl getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public synchronized void enqueue(WorkRequest request) {
        if (pending.size() >= config.maxSchedulerLimit) {
            Log.w(TAG, "too much pending work; dropped " + request.workerClass.getName());
            return;
        }
        Pending item = new Pending(request);
        pending.put(request.id, item);
        handler.postDelayed(item, request.initialDelayMillis);
    }

    @Override
    public WorkContinuation beginUniqueWork(final String uniqueName, final UniqueWorkPolicy policy,
                                            final WorkRequest request) {
        return () -> {
            synchronized (WorkControllerImpl.this) {
                UUID current = uniqueNames.get(uniqueName);
                if (current != null && pending.containsKey(current)) {
                    if (policy == UniqueWorkPolicy.KEEP) {
                        return;
                    }
                    cancelWorkById(current);
                }
                uniqueNames.put(uniqueName, request.id);
                enqueue(request);
            }
        };
    }

    @Override
    public synchronized void cancelWorkById(UUID id) {
        Pending item = pending.remove(id);
        if (item != null) {
            handler.removeCallbacks(item);
        }
    }

    @Override
    public synchronized void cancelAllWorkByTag(String tag) {
        Iterator<Pending> it = pending.values().iterator();
        while (it.hasNext()) {
            Pending item = it.next();
            if (item.request.tags.contains(tag)) {
                handler.removeCallbacks(item);
                it.remove();
            }
        }
    }

    /** Whether the request is still waiting or running. */
    public synchronized boolean isPending(UUID id) {
        return pending.containsKey(id);
    }

    private void runWorker(Pending item) {
        WorkRequest request = item.request;
        synchronized (this) {
            if (pending.get(request.id) != item) {
                return;
            }
        }
        int result;
        try {
            AppWorker worker = request.workerClass.getDeclaredConstructor().newInstance();
            worker.setInputData(request.inputData);
            result = worker.doWork();
        } catch (Exception e) {
            Log.w(TAG, "worker failed: " + request.workerClass.getName(), e);
            result = AppWorker.WorkResult.FAILURE;
        }
        synchronized (this) {
            if (pending.get(request.id) != item) {
                return;
            }
            if (request instanceof PeriodicWork) {
                handler.postDelayed(item, ((PeriodicWork) request).intervalMillis);
            } else if (result == AppWorker.WorkResult.RETRY) {
                handler.postDelayed(item, Math.max(request.initialDelayMillis, 30000L));
            } else {
                pending.remove(request.id);
            }
        }
    }
}
