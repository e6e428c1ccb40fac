package com.drarerix.emoticon.love.screen;

/** A step that the router runs before it opens a route, in the order of its priority. */
public interface Interceptor {
}
