package com.drarerix.emoticon.love.screen;

/**
 * Pairs a value with an int type. BaseCardView ignores tags whose value is null.
 */
public final class ValueTag<T> {
    public int type;
    public T value;

    public ValueTag(T t, int i) {
        this.value = t;
        this.type = i;
    }
}
