/*
 * Single-method type that content items and game objects are passed as.
 */
package com.drarerix.emoticon.love.screen;

public interface TipContentCallback {
    void onContentReady(BaseTipCard card);
}
