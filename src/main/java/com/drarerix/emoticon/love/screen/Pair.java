package com.drarerix.emoticon.love.screen;

/** A key with a value. */
public class Pair<K, V> {
    public final K key;
    public final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
