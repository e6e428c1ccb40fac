package com.drarerix.emoticon.love.screen;

/**
 * Passes the integer code and message unchanged to BaseError.
 */
public final class StatusError extends BaseError {
    public StatusError(int i, String str) {
        super(i, str);
    }
}
