package com.drarerix.emoticon.love.screen;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values that go with an event, kept in a Bundle.
 */
public class BaseResult {
    public final Bundle extras = new Bundle();
    /** Values a Bundle cannot hold, such as views. */
    private final Map<String, Object> objects = new HashMap<>();

    public void put(String key, String value) {
        extras.putString(key, value);
    }

    public void put(String key, int value) {
        extras.putInt(key, value);
    }

    public void put(String key, long value) {
        extras.putLong(key, value);
    }

    public void put(String key, boolean value) {
        extras.putBoolean(key, value);
    }

    public void put(String key, Object value) {
        objects.put(key, value);
    }

    public void putInt(String key, int value) {
        extras.putInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
    }

    public void putString(String key, String value) {
        extras.putString(key, value);
    }

    public Object get(String key) {
        return objects.containsKey(key) ? objects.get(key) : extras.get(key);
    }

    public int getInt(String key) {
        return extras.getInt(key);
    }

    public int getInt(String key, int defValue) {
        return extras.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return extras.getBoolean(key, defValue);
    }

    public String getString(String key) {
        return extras.getString(key);
    }
}
