/*
 * Reads one JSON object's fields into a NamedMode: "mm" goes through Mode.fromValue, "nm" is the
 * name, and other keys are skipped.
 */
package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;

import java.io.IOException;

final class CnJsonReader {

  /**
   * Absent fields stay null. The caller must already have begun the object and must end it
   * afterwards.
   */
  static NamedMode readCn(JsonReader reader) throws IOException {
    NamedMode.Mode shouldBroadcast = null;
    String name = null;
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "mm":
          shouldBroadcast = NamedMode.Mode.fromValue(reader.nextInt());
          break;
        case "nm":
          name = reader.nextString();
          break;
        default:
          reader.skipValue();
      }
    }
    return new NamedMode(name, shouldBroadcast);
  }
}
