package com.drarerix.emoticon.love.screen;

/** A test on the items of a Streams. */
public interface StreamPredicate<T> extends Predicate<T> {
}
