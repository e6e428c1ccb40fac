/*
 * Reads one rectangle shape object from a JSON reader already positioned inside the object. It
 * takes the name, position, size and the "d" flag and skips other keys; any missing key stays
 * null.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

final class ShapeLayerParser {
  static RectangleShape parse(JsonReader jsonReader, Composition composition, int dimension) throws IOException {
    String name = null;
    AnimatableValue<PointF, PointF> position = null;
    AnimatableFloat2 size = null;
    // hidden starts as whether the dimension argument is 3, and a "d" key overrides it by the same
    // test; for example, "d": 2 makes it false.
    boolean hidden = dimension == 3;

    while (jsonReader.hasNext()) {
      switch (jsonReader.nextName()) {
        case "nm":
          name = jsonReader.nextString();
          break;
        case "p":
          position = SellingPointJsonParser.parsePoint(jsonReader, composition);
          break;
        case "s":
          size = KeyframeParsers.parsePointAnimatable(jsonReader, composition);
          break;
        case "d":
          hidden = jsonReader.nextInt() == 3;
          break;
        default:
          jsonReader.skipValue();
      }
    }

    return new RectangleShape(name, position, size, hidden);
  }
}
