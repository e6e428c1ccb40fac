/*
 * Reads the fields of one JSON object from the reader into a LauncherItem: three float animatables
 * for size, position and rotation, an integer type and a name. The caller must already have
 * entered the object, and the loop stops at its end without consuming the closing brace.
 */
package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;

import java.io.IOException;

final class LauncherItemParser {

    static LauncherItem parse(JsonReader reader, Composition composition) throws IOException {
        AnimatableFloat position = null;
        AnimatableFloat size = null;
        AnimatableFloat rotation = null;
        int type = 0;
        String name = null;

        // Unknown keys are skipped. A key that never appears leaves its value null, or 0 for type,
        // and that value is passed to the LauncherItem constructor as is.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "s":
                    size = KeyframeParsers.parseFloatAnimatable(reader, composition, false);
                    break;
                case "e":
                    position = KeyframeParsers.parseFloatAnimatable(reader, composition, false);
                    break;
                case "o":
                    rotation = KeyframeParsers.parseFloatAnimatable(reader, composition, false);
                    break;
                case "m":
                    type = LauncherItem.TypeHolder.fromValue(reader.nextInt());
                    break;
                case "nm":
                    name = reader.nextString();
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new LauncherItem(name, type, size, position, rotation);
    }
}
