package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

/** Reads a point (a size, a scale) in any of its written forms, scaled. */
final class PointJsonValue implements JsonValueReader<PointF> {
    static final PointJsonValue INSTANCE = new PointJsonValue();

    private PointJsonValue() {
    }

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        return ColorPointJsonParser.parsePoint(reader, scale);
    }
}
