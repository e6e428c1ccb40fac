package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;

import java.io.IOException;

/**
 * 解析整型数值
 */

public final class RoundedFloatReader implements JsonValueReader {

    public static final RoundedFloatReader INSTANCE = new RoundedFloatReader();

    private RoundedFloatReader() {
        // singleton
    }

    @Override
    public Object parse(JsonReader reader, float density) throws IOException {
        // Scales by density, then rounds to the nearest int, e.g. 1.5 × 3.0 = 4.5 → 5.
        return Math.round(ColorPointJsonParser.parseFloat(reader) * density);
    }
}
