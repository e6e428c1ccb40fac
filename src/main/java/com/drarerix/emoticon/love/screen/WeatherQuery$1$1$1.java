/*
 * Turns a weather response into exactly one onWeatherResult call on the WeatherQuery callback. The
 * response has already been read as JSON on a worker thread and posted here to the main looper by
 * WeatherQuery$1$1.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONObject;

final class WeatherQuery$1$1$1 implements Runnable {
    // Captured field pointing to the enclosing instance
    final WeatherQuery$1$1 this$1;

    // Captured from the enclosing Runnable
    final JSONObject json;

    WeatherQuery$1$1$1(WeatherQuery$1$1 this$1, JSONObject json) {
        this.this$1 = this$1;
        this.json = json;
    }

    @Override
    public void run() {
        WeatherQuery$1 outer = this$1.parent;

        // A null json means no JSON was obtained from the response.
        if (json == null) {
            String tag = WeatherQuery.TAG;
            outer.this$0.callback.onWeatherResult(false, null);
            return;
        }

        JSONObject jo = json.optJSONObject("response");
        // A non-empty error string under response means failure; a missing response object counts
        // as no error.
        if (!TextUtils.isEmpty(jo == null ? null : jo.optString("error"))) {
            String tag = WeatherQuery.TAG;
            outer.this$0.callback.onWeatherResult(false, null);
            return;
        }

        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            String tag = WeatherQuery.TAG;
            outer.this$0.callback.onWeatherResult(false, null);
            return;
        }

        WeatherCodes weatherResult = null;
        try {
            // A WeatherParseException reports failure with null instead of a partly built result.
            weatherResult = new WeatherCodes(data);
        } catch (WeatherCodes.WeatherParseException e) {
            ThrowableExtension.printStackTrace(e);
            outer.this$0.callback.onWeatherResult(false, null);
            return;
        }
        // Success is reported only after data parsed without an exception.
        outer.this$0.callback.onWeatherResult(true, weatherResult);
    }
}
