package com.drarerix.emoticon.love.screen;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Packs a JSON text for an event field: Base64 of its UTF-8. */
public final class JsonEncoder {
    private JsonEncoder() {
    }

    public static String encode(String json) {
        return json == null ? null : Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
