package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * getJson runs here, off the main thread. Only the result is posted back, so on the success path
 * WeatherCallback runs on the main looper.
 */
final class WeatherQuery$1$1 implements Runnable {
    // Captured fields pointing to the enclosing instances
    final WeatherQuery$1 parent;

    // Captured from the enclosing Runnable
    final HttpRequest response;

    WeatherQuery$1$1(WeatherQuery$1 parent, HttpRequest response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        // Take the response and put it in a JSON Object
        JSONObject json = response.getJson();
        // Invoke the callback on the UI thread
        Handler mainHandler = new Handler(Looper.getMainLooper());

        mainHandler.post(new WeatherQuery$1$1$1(this, json));
    }
}
