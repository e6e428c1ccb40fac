/*
 * Checks, truncates and stores string attributes in a concurrent map, caps the number of distinct
 * keys at the config limit, and renders the map as a JSON object.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

final class AttributeStore {
    final Map<String, Object> attributes = new ConcurrentHashMap<>();

    final AttributeConfig config;

    public AttributeStore(AttributeConfig config) {
        this.config = config;
    }

    /**
     * An invalid key or value returns at once. Otherwise both are truncated first, so the limit
     * check and the put use the key exactly as it is stored.
     */
    final void putAttribute(String key, String value) {
        if (config.isInvalid(key, "key") || config.isInvalid(value, "value")) {
            return;
        }

        String finalKey = config.truncate(key);
        String finalValue = config.truncate(value);

        // With a limit of 3 and keys a, b and c stored, putting d sets this flag but putting b
        // does not.
        boolean failedCount =
                this.config.maxAttributes <= attributes.size()
                        && !attributes.containsKey(finalKey);
        if (failedCount) {
            String message =
                    String.format(
                            Locale.US,
                            "Limit of %d attributes reached, skipping attribute",
                            this.config.maxAttributes);
            // The error goes to the config's handler, and the method still returns below.
            config.handleError(new IllegalArgumentException(message));
        }

        // A new key past the limit is skipped; existing keys may still be overwritten.
        if (failedCount) {
            return;
        }

        attributes.put(finalKey, finalValue);
    }

    @Override
    public String toString() {
        return new JSONObject(attributes).toString();
    }
}
