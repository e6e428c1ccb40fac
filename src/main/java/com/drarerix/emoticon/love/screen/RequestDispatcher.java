package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Dispatches API requests on a worker thread.
 * <p/>
 * Caches results by request key to save network requests.
 */
/* package */ final class RequestDispatcher {
    static final RequestDispatcher instance = new RequestDispatcher();

    /* package */ Handler workerHandler; // work thread
    /* package */ Map<String, ArrayList<ApiRequest>> pendingRequests; // requests waiting for the same key
    /* package */ LruCache<String, ApiResult> responseCache;

    private RequestDispatcher() {

        pendingRequests = new HashMap<>();
        // sizeOf returns 1, so the limit counts entries and the cache holds at most 100 results.
        responseCache = new LruCache<String, ApiResult>(100) {
            @Override
            protected final int sizeOf(String key, ApiResult value) {
                return 1;
            }
        };
        // Every DispatchTask runs on this single thread, one at a time and in posting order.
        HandlerThread thread = new HandlerThread("AcbService");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }
}
