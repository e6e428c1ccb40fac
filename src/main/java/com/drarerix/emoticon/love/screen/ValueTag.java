package com.drarerix.emoticon.love.screen;

/**
 * Pairs a value with an int type. BaseCardView ignores tags whose data is null.
 */
public final class ValueTag<T> {
    public int type;
    public T data;

    public ValueTag(T t, int i) {
        this.data = t;
        this.type = i;
    }
}
