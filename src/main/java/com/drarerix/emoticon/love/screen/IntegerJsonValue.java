package com.drarerix.emoticon.love.screen;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/** Reads a colour written as [r, g, b, a], each 0 to 1 (or 0 to 255), into an ARGB int. */
final class IntegerJsonValue implements JsonValueReader<Integer> {
    static final IntegerJsonValue INSTANCE = new IntegerJsonValue();

    private IntegerJsonValue() {
    }

    @Override
    public Integer parse(JsonReader reader, float scale) throws IOException {
        boolean array = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (array) {
            reader.beginArray();
        }
        double r = reader.nextDouble(), g = reader.nextDouble(), b = reader.nextDouble();
        double a = reader.peek() == JsonToken.NUMBER ? reader.nextDouble() : 1;
        while (reader.peek() == JsonToken.NUMBER) {
            reader.skipValue();
        }
        if (array) {
            reader.endArray();
        }
        if (r <= 1 && g <= 1 && b <= 1 && a <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            a *= 255;
        }
        return Color.argb((int) Math.round(a), (int) Math.round(r), (int) Math.round(g), (int) Math.round(b));
    }
}
