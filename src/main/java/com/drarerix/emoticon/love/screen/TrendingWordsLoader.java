/*
 * Fetches trending search words for the user's country and stores them through SearchPrefs. load
 * builds the request from the current trending engine's URL. Its callback parses the body with the
 * parser for that engine, saves changed words as one ";"-separated string, resets the bar index
 * and posts NOTIFICATION_TRENDING_WORDS_UPDATED. The static request field marks a pending fetch,
 * so a call made while one is pending returns at once.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrendingWordsLoader
{
    private static final String TAG;
    private static HttpRequest request;

    public static void load() {
        // request is non-null only while a fetch is pending, and both callbacks reset it to null,
        // so a later load can start again, including after an error.
        if (TrendingWordsLoader.request != null) {
            return;
        }
        final Locale locale = DisplayUtils2.getLocale(MainApplication.getAppContext());
        final String currentTrendingEngine = SearchPrefs.getCurrentTrendingEngine();
        // The engine's URL is a format pattern whose placeholder receives the lowercase country
        // code, e.g. "us" for a US locale.
        TrendingWordsLoader.request = new HttpRequest(String.format(SearchPrefs.getTrendingWordsUrl(currentTrendingEngine), locale.getCountry().toLowerCase()), Http.HttpMethod.GET);
        TrendingWordsLoader.request.setCallback(new HttpRequest.ResponseCallback() {
            @Override
            public final void onResponse(final HttpRequest httpRequest) {
                final String tag = TAG;
                TrendingWordsLoader.request = null;
                String s = null;
                // currentTrendingEngine is captured at load time, so the parser matches the engine
                // whose URL was requested. Any other engine name leaves s null, and nothing is
                // stored.
                switch (currentTrendingEngine) {
                    case "VallaRa": {
                        s = parseVallaRaResponse(httpRequest);
                        break;
                    }
                    case "Mobitech": {
                        s = parseMobitechResponse(httpRequest);
                        break;
                    }
                    default:
                        break;
                }
                // Only a non-empty result that differs from the stored one is saved. The bar index
                // is reset because the old index may exceed the new list's length.
                if (!TextUtils.isEmpty(s) && !s.equals(SearchPrefs.getTrendingWords())) {
                    final String tag2 = TrendingWordsLoader.TAG;
                    SearchPrefs.setTrendingWords(s);
                    SearchPrefs.setTrendingWordsBarIndex(0);
                    EventBus.post("NOTIFICATION_TRENDING_WORDS_UPDATED");
                }
            }

            @Override
            public final void onError(final HttpRequest httpRequest, final StatusError statusError) {
                TrendingWordsLoader.request = null;
            }
        });
        TrendingWordsLoader.request.start();
    }

    private static String parseVallaRaResponse(final HttpRequest httpRequest) {
        // Expects {"meta":{"code":200},"data":{"topics":[...]}}, and any other code, missing field
        // or JSON error returns null. Topics are trimmed and joined with ";", so [" a ","b"]
        // becomes "a;b".
        try {
            final StringBuilder sb = new StringBuilder();
            final JSONObject response = httpRequest.getJsonBody();
            if (response == null) {
                return null;
            }
            final JSONObject jsonObject = response.getJSONObject("meta");
            if (jsonObject == null) {
                return null;
            }
            if (jsonObject.getInt("code") != 200) {
                return null;
            }
            final JSONArray jsonArray = response.getJSONObject("data").getJSONArray("topics");
            for (int i = 0; i < jsonArray.length(); ++i) {
                sb.append(jsonArray.getString(i).trim());
                if (i != jsonArray.length() - 1) {
                    sb.append(";");
                }
            }
            return sb.toString();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String parseMobitechResponse(final HttpRequest httpRequest) {
        try {
            final StringBuilder sb = new StringBuilder();
            // Expects the body to be a JSON array of objects, each with a "keyword" string. An
            // empty array yields "", which load treats as no update.
            final JSONArray jsonArray = new JSONArray(httpRequest.getBody());
            for (int i = 0; i < jsonArray.length(); ++i) {
                sb.append(jsonArray.getJSONObject(i).getString("keyword").trim());
                if (i != jsonArray.length() - 1) {
                    sb.append(";");
                }
            }
            return sb.toString();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        TAG = TrendingWordsLoader.class.getSimpleName();
        TrendingWordsLoader.request = null;
    }
}
