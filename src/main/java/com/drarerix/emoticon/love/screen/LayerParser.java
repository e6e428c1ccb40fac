/*
 * Reads one layer object from a JSON stream, key by key, into a Layer: name, fill, width and
 * opacity animations, blend and join modes, miter limit, and a dash list with its offset. The
 * caller must have opened the object, and reading stops when no names remain, leaving the closing
 * brace for the caller. Unknown keys are skipped; absent ones stay null, 0 or empty.
 */
package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class LayerParser {

    static Layer parse(JsonReader reader, Composition composition) throws IOException {
        String name = null;

        Fill fill = null;
        IntegerAnimatableSource opacity = null;
        AnimatableFloat width = null;

        AnimatableFloat offset = null;

        Layer.LayerBlendMode blendMode = null;
        Layer.LayerJoinMode joinMode = null;
        float miterLimit = 0;

        // Dash and gap values, kept in the order they appear.
        List dashes = new ArrayList();

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "c":
                    fill = KeyframeParsers.parseIntegerAnimatable(reader, composition);
                    break;
                case "w":
                    width = KeyframeParsers.parseFloatAnimatable(reader, composition, true);
                    break;
                case "o":
                    opacity = KeyframeParsers.parseVectorAnimatable(reader, composition);
                    break;
                case "lc":
                    // The JSON value is 1-based: 1 picks the first constant, 2 the second.
                    blendMode = Layer.LayerBlendMode.values()[reader.nextInt() - 1];
                    break;
                case "lj":
                    joinMode = Layer.LayerJoinMode.values()[reader.nextInt() - 1];
                    break;
                case "ml":
                    miterLimit = (float) reader.nextDouble();
                    break;
                // Each array entry is an object whose "n" says what its "v" holds. "o" marks the
                // offset; "d" or "g" marks a value added to the dash list.
                case "d":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        String n = null;
                        AnimatableFloat val = null;

                        reader.beginObject();
                        while (reader.hasNext()) {
                            switch (reader.nextName()) {
                                case "n":
                                    n = reader.nextString();
                                    break;
                                case "v":
                                    val = KeyframeParsers.parseFloatAnimatable(reader, composition, true);
                                    break;
                                default:
                                    reader.skipValue();
                                    break;
                            }
                        }
                        reader.endObject();
                        switch (n) {
                            case "o":
                                offset = val;
                                break;
                            case "d":
                            case "g":
                                dashes.add(val);
                                break;
                        }
                    }
                    reader.endArray();
                    // A single value a becomes the list [a, a]. The offset entry never counts
                    // toward this size.
                    if (dashes.size() == 1) {
                        // If there is only 1 dash pattern, read it twice.
                        dashes.add(dashes.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        return new Layer(name, offset, dashes, fill, opacity, width, blendMode, joinMode, miterLimit);
    }
}
