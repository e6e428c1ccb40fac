package com.drarerix.emoticon.love.screen;

import android.util.SparseArray;

/** Values by int key. */
final class IntCache<V> {
    private final SparseArray<V> values = new SparseArray<>();

    V get(int key) {
        return values.get(key);
    }

    void put(int key, V value) {
        values.put(key, value);
    }
}
