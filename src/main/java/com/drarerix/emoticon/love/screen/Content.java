package com.drarerix.emoticon.love.screen;

import java.util.List;

/**
 * One piece of a layer's drawing (a group, a fill, a repeater...): it is told the contents around
 * it and can be found by key path and given value callbacks.
 */
public interface Content {
    String getName();

    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);

    default void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }

    default <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    }
}
