package com.drarerix.emoticon.love.screen;

/**
 * HTTP request methods.
 */
public final class Http {
    private Http() {
    }

    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD
    }
}
