package com.drarerix.emoticon.love.screen;

import android.util.Log;

/**
 * The rules for an event's custom attributes: how many an event may hold, how long a key or value
 * may be, and what a rejected one does (logged; thrown in a debuggable build).
 */
final class AttributeConfig {
    private static final String TAG = "AttributeConfig";
    static final int MAX_ATTRIBUTES = 20;
    static final int MAX_LENGTH = 100;

    final int maxAttributes = MAX_ATTRIBUTES;
    private final boolean strict;

    AttributeConfig(ContextSource source) {
        this.strict = source != null && ContextSource.isDebuggable();
    }

    /** True (after handleError) when value is null. */
    boolean isInvalid(Object value, String name) {
        if (value == null) {
            handleError(new NullPointerException(name + " must not be null"));
            return true;
        }
        return false;
    }

    String truncate(String value) {
        String trimmed = value.trim();
        return trimmed.length() > MAX_LENGTH ? trimmed.substring(0, MAX_LENGTH) : trimmed;
    }

    void handleError(RuntimeException error) {
        if (strict) {
            throw error;
        }
        Log.e(TAG, "Invalid user input detected", error);
    }
}
