package com.drarerix.emoticon.love.screen;

import com.android.volley.DefaultRetryPolicy;

/**
 * How long a request of the AdCaffe client waits, and how many more times it tries (Volley's
 * default policy with its default backoff).
 */
public final class RetryPolicy extends DefaultRetryPolicy {
    public RetryPolicy(int timeoutMs, int maxRetries) {
        super(timeoutMs, maxRetries, DEFAULT_BACKOFF_MULT);
    }
}
