package com.drarerix.emoticon.love.screen;

/** A property read from an animation: it makes the animation that gives its value over time. */
public interface AnimatableValue<K, A> {
    Animation2<K, A> createAnimation();
}
