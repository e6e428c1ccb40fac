package com.drarerix.emoticon.love.screen;

import java.util.HashMap;
import java.util.Map;

/** Texts that text layers show in place of their own, kept by the text they replace. */
public final class TextReplacements {
    boolean cacheEnabled = true;
    final Map<String, String> cache = new HashMap<>();

    /** Shows a text in place of another. */
    public void setText(String input, String output) {
        cache.put(input, output);
    }
}
