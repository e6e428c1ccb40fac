package com.drarerix.emoticon.love.screen;

import android.util.LongSparseArray;

/** Values by long key, such as layers by their id. */
final class LongSparseMap<E> extends LongSparseArray<E> {
    LongSparseMap(int initialCapacity) {
        super(initialCapacity);
    }
}
