package com.drarerix.emoticon.love.screen;

/** A tracking request of the AdCaffe client (a request of its HTTP queue). */
public abstract class NetRequest<T> extends gt<T> {
    protected NetRequest(String url) {
        super(url);
    }
}
