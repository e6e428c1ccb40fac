package com.drarerix.emoticon.love.screen;

/** Handed to a listener with each loaded resource: how it is shown on its target. */
public interface ImageTarget<R> {
}
