package com.drarerix.emoticon.love.screen;

/** Receives a composition once it is parsed, on the main thread; null when loading failed. */
public interface CompositionListener {
    void onCompositionLoaded(Composition composition);
}
