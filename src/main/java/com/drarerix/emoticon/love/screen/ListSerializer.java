package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists kept in preferences: serialize joins the items with commas (the form that
 * PrefsManager.getStringList reads), toJson writes a JSON array.
 */
public final class ListSerializer {
    private ListSerializer() {
    }

    public static String serialize(List<String> items) {
        return TextUtils.join(",", items);
    }

    public static List<String> deserialize(String joined) {
        if (TextUtils.isEmpty(joined)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    public static String toJson(List<String> items) {
        return new Gson().toJson(items);
    }

    public static List<String> fromJson(String json) {
        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list != null ? list : new ArrayList<String>();
    }
}
