package com.drarerix.emoticon.love.screen;

import android.content.Intent;

/** Ids for shortcuts that stay the same for the same launch intent. */
public final class ItemIdGenerator {
    private ItemIdGenerator() {
    }

    public static long generateId(Intent intent) {
        if (intent == null) {
            return -1;
        }
        String uri = intent.toUri(0);
        long h = 1125899906842597L;
        for (int i = 0; i < uri.length(); i++) {
            h = 31 * h + uri.charAt(i);
        }
        return h & Long.MAX_VALUE;
    }
}
