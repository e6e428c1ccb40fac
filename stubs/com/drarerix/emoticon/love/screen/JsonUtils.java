/*
 * Stand-in for the autopilot SDK's JSON helpers (the SDK is the maker's outside code): JSON files,
 * readable JSON for its log, and the device fields that every config request carries.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Build;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** The JSON object in the file, an empty one when it can't be read. */
    public static JsonObject readJson(String path) {
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            JsonElement json = new JsonParser().parse(in);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            AutopilotLog.info("readJson " + path + ": " + e);
            return new JsonObject();
        }
    }

    public static void saveJson(JsonObject json, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write(json.toString());
        } catch (Exception e) {
            AutopilotLog.info("saveJson " + path + ": " + e);
        }
    }

    public static String formatJson(JsonElement json) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(json);
    }

    /** The text indented, or as it is when it is no JSON. */
    public static String formatJson(String json) {
        try {
            return formatJson(new JsonParser().parse(json));
        } catch (RuntimeException e) {
            return json;
        }
    }

    /** The app and device fields of a config request. */
    public static JsonObject createBaseJson(Context context) {
        JsonObject json = new JsonObject();
        json.addProperty("app_id", context.getPackageName());
        json.addProperty("app_version_code", VersionUtils2.getVersionCode(context));
        json.addProperty("os_version", Build.VERSION.RELEASE);
        json.addProperty("device_model", Build.MODEL);
        json.addProperty("language", NetworkUtils4.getLanguage());
        json.addProperty("country", Locale.getDefault().getCountry());
        return json;
    }
}
