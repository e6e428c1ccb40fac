package com.drarerix.emoticon.love.screen;

final class WeatherQuery$1 implements HttpRequest.ResponseCallback {
    // Captured from the enclosing WeatherQuery instance
    final WeatherQuery this$0;

    WeatherQuery$1(WeatherQuery this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onResponse(final HttpRequest response) {
        // A new thread per response reads the body, so the delivering thread is not blocked.
        String tag = WeatherQuery.TAG;
        // Reads the response on a background thread
        new Thread(new WeatherQuery$1$1(this, response)).start();
    }

    @Override
    public final void onError(HttpRequest response, StatusError error) {
        // Errors call back directly on the delivering thread, not through the main-thread handler.
        String tag = WeatherQuery.TAG;
        this$0.callback.onWeatherResult(false, null);
    }
}
