package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a property's keyframe list from Lottie JSON, skipping every field except "k".
 */
final class KeyframeParser {
    static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, Composition composition, float frameRate,
                                                JsonValueReader<T> valueReader) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();
        // A string here is an expression. It only records a warning, and an empty list is
        // returned.
        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
        } else {
            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.nextName()) {
                    case "k":
                        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                            reader.beginArray();
                            // A leading number means the array is a single static value rather
                            // than a list of keyframe objects, so it becomes one non-animated
                            // keyframe.
                            if (reader.peek() == JsonToken.NUMBER) {
                                keyframes.add(InterpolatorCache.parseKeyframe(reader, composition, frameRate, valueReader, false));
                            } else {
                                while (reader.hasNext()) {
                                    keyframes.add(InterpolatorCache.parseKeyframe(reader, composition, frameRate, valueReader, true));
                                }
                            }
                            reader.endArray();
                        } else {
                            keyframes.add(InterpolatorCache.parseKeyframe(reader, composition, frameRate, valueReader, false));
                        }
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            linkKeyframes(keyframes);
        }
        return keyframes;
    }

    /**
     * Sets each keyframe's end frame to the next keyframe's start frame, and its end value, when
     * it has none, to the next keyframe's start value; with three keyframes, 0 ends at 1's start
     * and 1 at 2's start. The last keyframe is removed when it has no end frame and is not the
     * only keyframe. The list must
     * not be empty, or get(size - 1) throws.
     */
    public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            keyframes.get(i).endFrame = keyframes.get(i + 1).startFrame;
            if (keyframes.get(i).endValue == null) {
                keyframes.get(i).endValue = keyframes.get(i + 1).startValue;
            }
        }
        Keyframe<T> lastKeyframe = keyframes.get(size - 1);
        if (lastKeyframe.endFrame == null && size > 1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
