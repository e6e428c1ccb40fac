/*
 * Reads one JSON object into a ShapeContent, using only the nested object under key "a" and
 * skipping every other key. Inside "a", the values for "sw", "t", "sc" and "fc" go to
 * KeyframeParsers with the shared composition. They reach the ShapeContent constructor in the
 * order fill color, stroke color, stroke width, scale.
 */
package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;

import java.io.IOException;

public final class EmojiJsonParser
{
    /**
     * Expects the reader to be at the start of an object and leaves it just past that object's
     * end. It never returns null.
     */
    public static ShapeContent parse(JsonReader reader, Composition composition) throws IOException
    {
        reader.beginObject();
        ShapeContent content = null;

        while (reader.hasNext())
        {
            String name = reader.nextName();
            switch (name)
            {
                case "a":
                {
                    AnimatableFloat strokeWidth = null;
                    Fill            strokeColor = null;
                    Fill            fillColor = null;
                    AnimatableFloat scale = null;
                    reader.beginObject();
                    while (reader.hasNext())
                    {
                        // Unknown keys are skipped with skipValue so the reader stays lined up on
                        // the next name. A key absent from "a" leaves its value null.
                        switch (reader.nextName()) {
                            case "sw":
                                strokeWidth = KeyframeParsers.parseFloatAnimatable(reader, composition, true);
                                break;
                            case "sc":
                                strokeColor = KeyframeParsers.parseIntegerAnimatable(reader, composition);
                                break;
                            case "fc":
                                fillColor = KeyframeParsers.parseIntegerAnimatable(reader, composition);
                                break;
                            case "t":
                                scale = KeyframeParsers.parseFloatAnimatable(reader, composition, true);
                                break;
                            default:
                                reader.skipValue();
                        }
                    }
                    reader.endObject();
                    // If "a" appears more than once, the last one wins, because content is
                    // replaced each time.
                    content = new ShapeContent(fillColor, strokeColor, strokeWidth, scale);
                }
                break;
                default:
                {
                    reader.skipValue();
                }
            }
        }
        reader.endObject();

        // With no "a" key, for example an empty object {}, an all-null ShapeContent is returned
        // instead of null.
        if (content == null)
            return new ShapeContent(null, null, null, null);

        return content;
    }
}
