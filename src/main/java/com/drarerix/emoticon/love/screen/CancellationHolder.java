package com.drarerix.emoticon.love.screen;

/**
 * Carries the token that can cancel a continuation before it runs.
 */
public final class CancellationHolder {
    public final CancellationToken token;

    public CancellationHolder(CancellationToken token) {
        this.token = token;
    }
}
