package com.drarerix.emoticon.love.screen;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to look for a location based on a keyword.
 *
 */
public class LocationSearch {

    static final String TAG = LocationSearch.class.getName();

    public String keyword;

    public SearchCallback callback;
    
    /**
     * The {@link HttpRequest2} object that performs the request to find a matching location.
     */
    public HttpRequest2 request;

    /**
     * Creates a new <code>LocationSearch</code> object using the given parameters.
     *
     * @param keyword The keyword or string describing the location to find.
     * @param callback The callback to invoke when the request completes (regardless of the status).
     */
    public LocationSearch(String keyword, SearchCallback callback) {
        this.keyword = keyword;
        this.callback = callback;
    }
    
    /**
     * Aborts the search request. <code>SearchCallback</code> in the caller is not notified.
     */
    public final void cancel() {
        // Can be called repeatedly: clearing the field makes later calls do nothing.
        if (request != null) {
            request.abort();
            request = null;
        }
    }
    
    /**
     * Creates a JSON object that holds the parameters for this search.
     *
     * @return A JSONObject object that contains the parameters for this search.
     */
    public final JSONObject buildPayload() {
    
        JSONObject json = new JSONObject();
    
        // A JSONException is only logged. The returned payload may then lack the keys after the
        // failing put.
        try {
            json.put("app_id", RemoteConfig.getInt(0, "libCommons", "AppID"));
            json.put("bundle_id", MainApplication.getAppContext().getPackageName());
            // Whole seconds: 1700000000123 ms becomes 1700000000.
            json.put("request_ts", System.currentTimeMillis()/1000);
            json.put("keyword", keyword);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
    
        return json;
    }
}
