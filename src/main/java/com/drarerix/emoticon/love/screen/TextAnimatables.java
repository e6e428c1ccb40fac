package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;

import java.io.IOException;
import java.io.StringReader;

/** A text layer's animated text properties: fill and stroke colour, stroke width and tracking. */
public final class TextAnimatables {
    /** One animated property, or null in its field when the layer does not animate it. */
    public static final class Value<A> {
        private final BaseKeyframes<A, A> keyframes;

        Value(BaseKeyframes<A, A> keyframes) {
            this.keyframes = keyframes;
        }

        @SuppressWarnings("unchecked")
        Animation2<A, A> create() {
            return keyframes.createAnimation();
        }
    }

    Value<Integer> fillColor;
    Value<Integer> strokeColor;
    Value<Float> strokeWidth;
    Value<Float> tracking;

    /** Reads the properties of a text animator ("fc", "sc", "sw", "t"). */
    static TextAnimatables parse(String json, Composition composition) throws IOException {
        TextAnimatables result = new TextAnimatables();
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "fc":
                    result.fillColor = new Value<>(KeyframeParsers.parseIntegerAnimatable(reader, composition));
                    break;
                case "sc":
                    result.strokeColor = new Value<>(KeyframeParsers.parseIntegerAnimatable(reader, composition));
                    break;
                case "sw":
                    result.strokeWidth = new Value<>(KeyframeParsers.parseFloatAnimatable(reader, composition, true));
                    break;
                case "t":
                    result.tracking = new Value<>(KeyframeParsers.parseFloatAnimatable(reader, composition, false));
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return result;
    }
}
