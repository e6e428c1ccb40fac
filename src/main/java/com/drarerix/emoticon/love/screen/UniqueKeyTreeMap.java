/*
 * A TreeMap whose put refuses keys it already holds.
 */
package com.drarerix.emoticon.love.screen;

import java.util.TreeMap;

public final class UniqueKeyTreeMap<K, V> extends TreeMap<K, V> {

    private String duplicateKeyMessage;

    public UniqueKeyTreeMap(String duplicateKeyMessage) {
        this.duplicateKeyMessage = duplicateKeyMessage;
    }

    @Override
    public final V put(K key, V value) {
        if (containsKey(key)) {
            // The message is a format string that receives the key, e.g. "duplicate %s" with key
            // "a" throws "duplicate a"; the existing value is left unchanged.
            throw new RuntimeException(String.format(duplicateKeyMessage, key));
        }
        return super.put(key, value);
    }
}
