package com.drarerix.emoticon.love.screen;

/** How long a request of the AdCaffe client waits, and how many more times it tries. */
public final class RetryPolicy {
    public final int timeoutMs;
    public final int maxRetries;

    public RetryPolicy(int timeoutMs, int maxRetries) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
    }
}
