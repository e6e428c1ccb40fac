package com.drarerix.emoticon.love.screen;

import org.json.JSONObject;

/**
 * API for IP-to-Country query
 */
public final class CountryRequest extends ApiRequest {

    private CountryCallback callback;

    public CountryRequest(CountryCallback callback) {
        this.callback = callback;
    }

    @Override
    public final String getUrl() {
        // The country service can be set in the preferences (e.g. a server on this machine).
        String server = AppContext3.getPreferences().getString("country_server_url", "");
        return (server.isEmpty() ? "https://service.vallara.net" : server) + "/ip2country/get";
    }

    @Override
    public final JSONObject getParams() {
        JSONObject object = new JSONObject();
        try {
            // On an exception the stack trace is printed and the params object is still returned,
            // possibly without "ip".
            object.put("ip", NetworkUtils.getLocalIpAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected final ApiResult parseResponse(JSONObject jsonObject) {
        CountryResult countryResult = new CountryResult();
        // optString yields empty when the key is absent, and RegionCallback treats empty as no
        // result.
        countryResult.countryCode = jsonObject.optString("country_code");
        return countryResult;
    }

    @Override
    protected final void deliverResult(ApiResult obj) {
        if (callback != null) {
            // The cast holds because parseResponse here only creates CountryResult.
            CountryResult result = (CountryResult) obj;
            callback.onCountry(result.countryCode);
        }
    }

    @Override
    protected final String getCacheKey() {
        // With a constant key, every country lookup shares one cache entry and one in-flight call.
        return "iplocale/";
    }



    public interface CountryCallback {
        /**
         * Receives the country code returned by the IP-to-country service.
         *
         * @param countryCode country code from the server response
         */
        void onCountry(String countryCode);
    }

    final static class CountryResult implements ApiResult {
        String countryCode;

        private CountryResult() {
        }
    }
}
