package com.drarerix.emoticon.love.screen;

import android.os.Bundle;

/**
 * Named values that go with an event, kept in a Bundle.
 */
public class BaseResult {
    public final Bundle extras = new Bundle();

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
        return extras.get(key);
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
