/*
 * Parses animated point values from a JSON reader. parseShapes accepts either an array of
 * keyframes, which are parsed, wrapped and linked into one animated value, or a single static
 * point. parsePoint reads an object that holds either such a keyframe list under "k" or separate x
 * and y float animations. The two methods recurse into each other through the "k" key.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Json parser to change msg to AnimatableValue object
 */
public final class SellingPointJsonParser {

    /**
     * Parse Keyframe animation shape path.
     * @param jsonReader Shape path message
     * @param composition Animation composition
     * @return AnimatableValue object
     * @throws IOException readJson exception
     */
    public static PointAnimatableValue parseShapes(JsonReader jsonReader, Composition composition)
            throws IOException {
        List<Keyframe<PointF>> keyframes = new ArrayList<>();
        if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                // Peeked before the call because the reader cannot look back once parseKeyframe
                // has consumed the element.
                boolean isBeginObject = jsonReader.peek() == JsonToken.BEGIN_OBJECT;
                Keyframe<PointF> keyframe =
                        InterpolatorCache.parseKeyframe(jsonReader, composition,
                                TrimPathUtils.getDefault(), JsonValueParser.INSTANCE, isBeginObject);
                keyframes.add(new ComposedKeyframe<>(composition, keyframe));
            }
            jsonReader.endArray();
            KeyframeParser.linkKeyframes(keyframes);
        } else {
            // A non-array value becomes a single keyframe holding one point, so the result does
            // not animate.
            keyframes.add(new Keyframe<>(ColorPointJsonParser.parsePoint(jsonReader, TrimPathUtils.getDefault())));
        }
        return new PointAnimatableValue(keyframes);
    }

    static AnimatableValue<PointF, PointF> parsePoint(JsonReader jsonReader, Composition composition)
            throws IOException {
        boolean hasExpressions = false;

        AnimatableFloat x = null;
        AnimatableFloat y = null;
        AnimatableValue<PointF, PointF> path = null;

        jsonReader.beginObject();
        // Loops until END_OBJECT; every branch consumes one value, so the reader advances each
        // round.
        while (jsonReader.peek() != JsonToken.END_OBJECT) {
            switch (jsonReader.nextName()) {
                case "x":
                    // A string in place of x or y is skipped and only flagged, leaving that
                    // coordinate null.
                    if (jsonReader.peek() == JsonToken.STRING) {
                        // An expression instead of a float.
                        jsonReader.skipValue();
                        hasExpressions = true;
                    } else {
                        x = KeyframeParsers.parseFloatAnimatable(jsonReader, composition,true);
                    }
                    break;
                case "y":
                    if (jsonReader.peek() == JsonToken.STRING) {
                        jsonReader.skipValue();
                        // An expression instead of a float.
                        hasExpressions = true;
                    } else {
                        y = KeyframeParsers.parseFloatAnimatable(jsonReader, composition,true);
                    }
                    break;
                case "k":
                    path = parseShapes(jsonReader, composition);
                    break;
                default:
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        // The warning is added once per object, however many coordinates were strings.
        if (hasExpressions) {
            composition.addWarning("Lottie doesn't support expressions.");
        }

        // A "k" entry wins over x and y even when both are present; without one, the separate
        // coordinates are returned, and either of them may be null.
        if (path != null) {
            return path;
        } else {
            return new PointAnimatable(x, y);
        }
    }

}
