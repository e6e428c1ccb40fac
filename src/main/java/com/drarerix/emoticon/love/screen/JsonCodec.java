/*
 * Converts a list of Integer and String values to and from a JSON array of one-key objects, where
 * the key is the value's simple type name, e.g. [{"Integer":3},{"String":"a"}]. toJson writes that
 * form and fromJson reads it back, so both must use the same key names. Both methods return an
 * empty result instead of throwing on an IOException.
 */
package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class JsonCodec {
    private static final String tag = JsonCodec.class.getSimpleName();

    /**
     * The simple names "Integer" and "String" serve as the object keys in both directions.
     */
    private static final String integerName = Integer.class.getSimpleName();

    private static final String stringName = String.class.getSimpleName();

    public static List<Object> fromJson(String value) {
        ArrayList list = new ArrayList();
        List resList = list;
        JsonReader reader = new JsonReader(new StringReader(value));
        try {
            reader.beginArray();

            while (reader.hasNext()) {
                reader.beginObject();

                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // Every known key in an object is added, so one object holding both keys
                    // contributes two items, in the order they appear.
                    if (name.equals(JsonCodec.integerName)) {
                        list.add(reader.nextInt());
                    } else if (name.equals(JsonCodec.stringName)) {
                        list.add(reader.nextString());
                    } else {
                        // An unknown key is logged and its value skipped, so the rest of the array
                        // is still read.
                        Log.w(tag, "Invalid name: " + name);
                        reader.skipValue();
                    }
                }

                reader.endObject();
            }

            reader.endArray();
            return resList;
        } catch (IOException e) {
            // A parse failure discards the items already read and returns an immutable empty list.
            return Collections.emptyList();
        } finally {
            closeQuietly(reader);
        }
    }

    public static String toJson(List<Object> value) {
        // An empty list gives an empty string rather than "[]"; fromJson turns that back into an
        // empty list through its IOException path.
        if (value.isEmpty()) {
            return "";
        } else {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            try {
                jsonWriter.beginArray();

                for (Object item : value) {
                    jsonWriter.beginObject();
                    // Items that are neither Integer nor String, including null, become empty
                    // objects, which fromJson reads back as nothing.
                    if (item instanceof Integer) {
                        jsonWriter.name(JsonCodec.integerName).value((Integer) item);
                    } else if (item instanceof String) {
                        jsonWriter.name(JsonCodec.stringName).value((String) item);
                    }

                    jsonWriter.endObject();
                }

                jsonWriter.endArray();
                return stringWriter.toString();
            } catch (IOException e) {
                return "";
            } finally {
                closeQuietly(jsonWriter);
            }
        }
    }

    /**
     * Has no null check; both callers pass an object created earlier in the same method.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored
        }

    }
}
