/*
 * Reads one shape object from a JSON stream into a ShapeGroup: its name, its "ind" index and the
 * "ks" animation. As with LayerParser, the caller opens and closes the object. Other keys are
 * skipped, and missing ones leave null or 0.
 */
package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;

import java.io.IOException;

final class ShapeGroupParser {

    static ShapeGroup parse(JsonReader reader, Composition composition) throws IOException {
        String name = null;
        PathKeyframeAnimator animatableShape = null;
        int ind = 0;

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "ind":
                    ind = reader.nextInt();
                    break;
                case "ks":
                    animatableShape = KeyframeParsers.parseSizeAnimatable(reader, composition);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        return new ShapeGroup(name, ind, animatableShape);
    }
}
