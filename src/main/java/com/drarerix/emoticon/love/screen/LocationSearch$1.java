package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Turns a LocationSearch response into exactly one onSearchComplete call per path. Results are
 * null whenever success is false.
 */
public final class LocationSearch$1 implements HttpRequest.ResponseCallback {
    // Captured from the enclosing LocationSearch instance
    final LocationSearch this$0;

    public LocationSearch$1(LocationSearch locationSearch) {
        this.this$0 = locationSearch;
    }

    /**
     * Called when the location search request completes.
     *
     * @param response The response from Location result
     */
    @Override
    public final void onResponse(HttpRequest response) {
        String tag = LocationSearch.TAG;
        JSONObject json = response.getJson();
        if (json == null) {
            String failureTag = LocationSearch.TAG;
            this.this$0.callback.onSearchComplete(false, null);
            return;
        }
        JSONObject jo = json.optJSONObject("response");
        // Success requires both of these. First, there is no non-empty error under response; a
        // missing response object counts as no error. Second, a data object is present.
        if (TextUtils.isEmpty(jo == null ? null : jo.optString("error"))) {
            JSONObject data = json.optJSONObject("data");
            if (data == null) {
                String failureTag = LocationSearch.TAG;
                this.this$0.callback.onSearchComplete(false, null);
                return;
            }
            this.this$0.callback.onSearchComplete(true, new SearchResults(this.this$0.keyword, data));
            return;
        }
        String failureTag = LocationSearch.TAG;
        this.this$0.callback.onSearchComplete(false, null);
    }

    /**
     * Called when some problem happen during the request.
     *
     * @param response The response from Location result
     * @param error The status of the error
     */
    @Override
    public final void onError(HttpRequest response, StatusError error) {
        String tag = LocationSearch.TAG;
        // Transport errors are reported the same way as a bad payload: false with null results.
        this.this$0.callback.onSearchComplete(false, null);
    }
}
