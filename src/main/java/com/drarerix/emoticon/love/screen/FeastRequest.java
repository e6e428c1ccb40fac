package com.drarerix.emoticon.love.screen;

/**
 * The feed's list request: its listener hears the list (with the HTTP status) or the error.
 */
public final class FeastRequest {
    private FeastRequest() {
    }

    public interface ResponseListener extends FeastCallback2.TypedCallback<Object> {
    }
}
