package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class queries the service for weather information based on the location passed in.
 *
 */
public class WeatherQuery {

    static final String TAG = WeatherQuery.class.getName();
    /**
     * A latitude value.
     */
    private double latitude;
    /**
     * A longitude value.
     */
    private double longitude;
    /**
     * The keyword to use to find the data about the weather at this location.
     */
    private String keyword;
    /**
     * A callback that is invoked when the request completes.
     */
    WeatherCallback callback;
    /**
     * The {@link HttpRequest2} object is what performs the request.
     */
    private HttpRequest2 request;

    /**
     * Creates a new <code>WeatherQuery</code> object using the given parameters.
     *
     * @param latitude  A latitude value.
     * @param longitude A longitude value.
     * @param callback  The callback to invoke when the request completes.
     */
    public WeatherQuery(double latitude, double longitude, WeatherCallback callback) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.callback = callback;
    }

    /**
     * Creates a new <code>WeatherQuery</code> object using the given parameters.
     *
     * @param keyword The keyword to use when looking for the weather for this location.
     * @param callback  The callback to invoke when the request completes.
     */
    public WeatherQuery(String keyword, WeatherCallback callback) {
        this.keyword = keyword;
        this.callback = callback;
    }

    /**
     * Creates the query request and starts it.
     */
    public final void execute() {
        // The field is set only after start(). When Domain or AppID is empty, nothing is sent and
        // the field is unchanged.
        HttpRequest2 request = createRequest();
        if (request != null) {
            request.start();
            this.request = request;
        }
    }

    /**
     * Creates an {@link HttpRequest2} object that queries the weather for the keyword, or
     * otherwise for the latitude and longitude.
     *
     * @return An <code>HttpRequest2</code> object that will perform the request, or
     *         <code>null</code> if the domain or app id is not configured.
     */
    public final HttpRequest2 createRequest() {
        HttpRequest2 request = null;

        String domain = RemoteConfig.getString("", "libCommons", "Domain");

        // Domain and AppID must both be non-empty, or null is returned. For Domain "d" and AppID
        // "12" the endpoint is d/app12/weather/query.
        if (!domain.isEmpty()) {
            String libId = RemoteConfig.getString("", "libCommons", "AppID");
            if (!libId.isEmpty()) {
                String endpoint = domain + "/app" + libId + "/weather/query";

                request = new HttpRequest2(
                        endpoint,
                        Http.HttpMethod.GET,
                        buildParams());

                // The callback holds this query so it can reach callback when the response
                // arrives.
                request.setCallback(new WeatherQuery$1(this));
            }
        }

        return request;
    }

    /**
     * Builds the JSON object that contains the parameters for the query.
     *
     * @return A JSONObject object that contains the parameters for this query.
     */
    private JSONObject buildParams() {

        JSONObject json = new JSONObject();

        try {
            // A non-empty keyword takes precedence. Coordinates are sent only when keyword is null
            // or empty, as with the coordinate constructor.
            if (!TextUtils.isEmpty(keyword)) {
                json.put("keyword", keyword);
            } else {
                // Locale.US keeps a dot as the decimal separator, so the text parses as a JSON
                // array. It uses four decimals, e.g. 12.34567 becomes 12.3457.
                JSONArray coordinates = new JSONArray(String.format(Locale.US, "[%.4f,%.4f]", latitude, longitude));
                json.put("location", coordinates);
            }

            json.put("app_id", RemoteConfig.getString("", "libCommons", "AppID"));
            json.put("bundle_id", MainApplication.getAppContext().getPackageName());
            // Whole seconds, as in LocationSearch.
            json.put("request_ts", System.currentTimeMillis() / 1000);
            json.put("lang", "EN");
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return json;
    }

}
