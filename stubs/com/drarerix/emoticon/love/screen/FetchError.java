/*
 * Stand-in for the autopilot SDK's fetch error (the SDK is the maker's outside code): a request's
 * error (the HTTP status, or 0 and -1 for the SDK's own failures, and a message).
 */
package com.drarerix.emoticon.love.screen;

public final class FetchError extends BaseError {
    public FetchError(int code, String message) {
        super(code, message);
    }
}
