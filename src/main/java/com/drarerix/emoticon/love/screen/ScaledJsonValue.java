/*
 * Singleton JsonValueReader that reads the next JSON number through ColorPointJsonParser and
 * multiplies it by scale; e.g. 2.5 with scale 2 gives 5.0.
 */
package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;

import java.io.IOException;

public final class ScaledJsonValue implements JsonValueReader {
    public static final ScaledJsonValue INSTANCE = new ScaledJsonValue();

    private ScaledJsonValue() {
    }

    @Override
    public final Object parse(JsonReader reader, float scale) throws IOException {
        return ColorPointJsonParser.parseFloat(reader) * scale;
    }
}
