/*
 * Runtime exception that wraps a task error nobody observed, for the unobserved-error handler.
 */
package com.drarerix.emoticon.love.screen;

public final class UnobservedException extends RuntimeException {
    public UnobservedException(Throwable th) {
        super(th);
    }
}
