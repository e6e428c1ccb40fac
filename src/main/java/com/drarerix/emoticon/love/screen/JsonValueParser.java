/*
 * Stateless singleton JsonValueReader that passes each value to ColorPointJsonParser.parsePoint
 * with the composition scale unchanged; the private constructor keeps INSTANCE the only object.
 */
package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;

import java.io.IOException;

public final class JsonValueParser implements JsonValueReader {
    public static final JsonValueParser INSTANCE = new JsonValueParser();

    @Override
    public final Object parse(JsonReader reader, float compositionScale) throws IOException {
        return ColorPointJsonParser.parsePoint(reader, compositionScale);
    }

    private JsonValueParser() { }
}
