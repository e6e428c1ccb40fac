package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Interface used to parse JSON value into Object.
 */
interface JsonValueReader<V> {
    /**
     * Implementations read from the reader and receive the display density. Malformed input
     * surfaces as IOException.
     */
    public V parse(JsonReader reader, float density) throws IOException;
}
