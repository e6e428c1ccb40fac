package com.drarerix.emoticon.love.screen;

/**
 * A callback that notifies the invoker when the request completes.
 *
 */
public interface WeatherCallback {

    /**
     * The invoked method.
     *
     * @param success <code>true</code> if the request completed successfully.
     * @param weatherResult The {@link WeatherCodes} that holds the results of the request.
     *                      This is <code>null</code> if something happened during parsing.
     */
    void onWeatherResult(boolean success, WeatherCodes weatherResult);
}
