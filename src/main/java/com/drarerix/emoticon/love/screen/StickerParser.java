package com.drarerix.emoticon.love.screen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the .kc data files (emoji tags, theme styles): a JSON object whose objects become
 * TagIndex maps and whose arrays become StickerList lists. Returns null when the stream does not
 * hold such an object.
 */
public final class StickerParser {
    private StickerParser() {
    }

    public static TagIndex parse(InputStream stream) {
        try {
            JsonElement root = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            return root.isJsonObject() ? toMap(root.getAsJsonObject()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static TagIndex toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            map.put(e.getKey(), toValue(e.getValue()));
        }
        return new TagIndex(map);
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            StickerList list = new StickerList();
            for (JsonElement item : (JsonArray) element) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double d = primitive.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : (Object) (float) d;
        }
        return primitive.getAsString();
    }
}
