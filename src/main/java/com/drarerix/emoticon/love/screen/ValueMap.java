package com.drarerix.emoticon.love.screen;

import java.util.HashMap;

/**
 * A plain map of keys to values.
 */
public class ValueMap<K, V> extends HashMap<K, V> {
}
