/*
 * Reads the fields of one polystar shape object from a JsonReader and builds a PolystarShape from
 * them. Position goes through SellingPointJsonParser, number fields through KeyframeParsers, and
 * the type code through PolystarType.fromValue. The caller must already have entered the object
 * and must close it afterwards, because the loop only consumes name/value pairs until hasNext is
 * false.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

final class StarShapeParser {
    static PolystarShape parse(JsonReader reader, Composition composition) throws IOException {
        String name = null;
        PolystarShape.PolystarType type = null;
        AnimatableFloat inner = null;
        AnimatableValue<PointF, PointF> position = null;
        AnimatableFloat angle = null;
        AnimatableFloat outerRadius = null;
        AnimatableFloat innerRadius = null;
        AnimatableFloat outerRoundedness = null;
        AnimatableFloat innerRoundedness = null;
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key keeps its last value. Unknown keys
            // are skipped, which leaves the reader on the next name.
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "p":
                    position = SellingPointJsonParser.parsePoint(reader, composition);
                    break;
                case "pt":
                    inner = KeyframeParsers.parseFloatAnimatable(reader, composition, false);
                    break;
                case "ir":
                    innerRadius = KeyframeParsers.parseFloatAnimatable(reader, composition, true);
                    break;
                case "is":
                    innerRoundedness = KeyframeParsers.parseFloatAnimatable(reader, composition, false);
                    break;
                case "os":
                    outerRoundedness = KeyframeParsers.parseFloatAnimatable(reader, composition, false);
                    break;
                case "or":
                    outerRadius = KeyframeParsers.parseFloatAnimatable(reader, composition, true);
                    break;
                case "r":
                    angle = KeyframeParsers.parseFloatAnimatable(reader, composition, false);
                    break;
                case "sy":
                    type = PolystarShape.PolystarType.fromValue(reader.nextInt());
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Fields that are absent from the JSON reach the constructor as null.
        return new PolystarShape(name, type, inner, position, angle, innerRadius, outerRadius, innerRoundedness, outerRoundedness);
    }
}
