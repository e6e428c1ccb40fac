package com.drarerix.emoticon.love.screen;

import java.util.HashMap;
import java.util.Map;

/**
 * A GET request of the AdCaffe client's HTTP queue (gu): its url, headers (宇), retry policy, how
 * the answer body is parsed, and where the result goes.
 */
public abstract class gt<T> {
    public final String url;
    public RetryPolicy retryPolicy = new RetryPolicy(10000, 1);
    volatile boolean cancelled;

    protected gt(String url) {
        this.url = url;
    }

    /** The request's headers. */
    public Map<String, String> 宇() throws gg {
        return new HashMap<>();
    }

    /** The answer body as the request's result type. */
    protected abstract T parse(byte[] body) throws Exception;

    protected abstract void deliverResponse(T response);

    protected abstract void deliverError(ha error);

    public void cancel() {
        cancelled = true;
    }
}
