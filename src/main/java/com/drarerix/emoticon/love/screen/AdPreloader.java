/*
 * Fetches ads from the ad server in the background and fills AdCache before anything is shown.
 * Each preload method builds a request URL with AdRequestUrlBuilder, sends it on AdCaffeManager's
 * shared Volley queue, parses the JSON reply with Gson, caches ads whose creative_type is 1, and
 * starts loading their main images. Each failure path the callbacks handle (the request failing,
 * no ads coming back, or an image failing) sends a bug report through AdReporter, tagged with that
 * request's id. Screen size, GAID and publisher id all come from AdCaffeManager.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.ihandysoft.ad.adcaffe.Model.Ad;
import com.ihandysoft.ad.adcaffe.Model.AdResponse;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Preloader for loading ad resources in background
 */
public final class AdPreloader {

    private AdReporter tracker;

    public Context context;

    public AdPreloader(Context context) {
        // Stores the application context; every later builder, cache, loader and reporter call
        // uses this one.
        this.context = context.getApplicationContext();
        tracker = new AdReporter(this.context);
    }

    /**
     * Asks for 10 interstitial ads (format 0) sized to the screen in dp. The method returns at
     * once; caching and reporting happen later in the Volley callbacks.
     */
    public void preloadInterstitialAd() {
        // Both values stay 0 until AdCaffeManager's GAID callback has run, and in that case the
        // request carries 0 x 0.
        int screenWidth = AdCaffeManager.getInstance(context).screenWidth;
        int screenHeight = AdCaffeManager.getInstance(context).screenHeight;
        AdRequestUrlBuilder adRequestUrlBuilder = new AdRequestUrlBuilder(context);
        // One id per request, written into the URL and into every bug report this request
        // produces, including reports from image loads that finish later.
        final String requestId = UUID.randomUUID().toString();
        // Each call returns the builder, so the calls chain; the finished request URL is read from
        // its url field afterwards.
        adRequestUrlBuilder
                .appendRequestId(requestId)
                .appendPublisherId(AdCaffeManager.publisherId)
                .appendOs()
                .appendAdNum(10)
                .appendCountry()
                .appendOsVersion()
                .appendScreenWidth(screenWidth)
                .appendScreenHeight(screenHeight)
                .appendAppId()
                .appendDeviceType()
                .appendCarrier()
                .appendNetworkType()
                .appendModel()
                .appendManufacturer()
                .appendIp()
                .appendLanguage()
                .appendSdkVersion()
                .appendAppVersion()
                .appendGdpr()
                .appendAdFormat(0)
                .appendRequestTime();
        // The GAID is sent only when gaidEnabled is true; a fetched gaid is not enough on its own.
        if (AdCaffeManager.getInstance(context).gaidEnabled) {
            adRequestUrlBuilder.appendGaid(AdCaffeManager.getInstance(context).gaid);
        }
        String adRequestUrl = adRequestUrlBuilder.url;

        // Built with only a URL and two listeners, so Volley sends it as a GET with no body.
        JsonObjectRequest request = new JsonObjectRequest(
                adRequestUrl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Gson maps the reply onto AdResponse; a reply without an ads field leaves
                        // ads null and goes to the no-ad report below.
                        Gson gson = new Gson();
                        try {
                            AdResponse adResponse = gson.fromJson(response.toString(), AdResponse.class);
                            // A null or empty list counts as no ad and is reported.
                            if (adResponse.ads != null && adResponse.ads.size() > 0) {
                                // Counts cached ads. With four creative_type 1 ads, the first two
                                // are cached and preloaded, the counter reaches 2, and the third
                                // pass returns, so at most two ads are kept per reply, however
                                // many were requested.
                                int availableAdNum = 0;
                                for (final Ad ad : adResponse.ads) {
                                    if (availableAdNum > 1) {
                                        // return leaves onResponse entirely, so any remaining ads
                                        // are not looked at.
                                        return;
                                    }
                                    // Ads with any other creative_type are skipped and do not
                                    // count toward the limit.
                                    if (ad.creative_type == 1) {
                                        // The ad is cached before its image finishes loading, so a
                                        // cached ad may still have its image in flight, or the
                                        // load may have failed.
                                        AdCache.getInstance(context).addInterstitial(ad);

                                        AdImageLoader.with(context).load(ad.main_image_url).listener(new AdImageListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource) {
                                                Log.i("AdCaffe2", "Preload Interstitial success");
                                                return false;
                                            }

                                            @Override
                                            public boolean onLoadFailed(AdImageLoadException e) {
                                                Log.i("AdCaffe2", "Preload Interstitial Failed ");
                                                AdRequestUrlBuilder urlRequestBuilder = new AdRequestUrlBuilder(context);
                                                urlRequestBuilder.url = AdUrls.bugUrl;
                                                urlRequestBuilder.appendEventType("load");
                                                urlRequestBuilder.appendAction("resourcefail");
                                                urlRequestBuilder.appendErrorCode("2003");
                                                // Reuses the outer request id, so the image failure
                                                // is tied to the request that delivered the ad.
                                                urlRequestBuilder.appendRequestId(requestId);
                                                // The exception or its message may be null; in that
                                                // case the report goes out without a detail.
                                                if (e != null && e.getMessage() != null) {
                                                    urlRequestBuilder.appendDetail(e.getMessage());
                                                }
                                                if (AdCaffeManager.getInstance(context).gaidEnabled) {
                                                    urlRequestBuilder.appendGaid(AdCaffeManager.getInstance(context).gaid);
                                                }
                                                new AdReporter(context).reportBug(urlRequestBuilder);
                                                return false;
                                            }
                                        }).preload();
                                        availableAdNum++;
                                    }
                                }
                            } else {


                                Log.i("AdCaffe2", "No Interstitial Ad returns from server");

                                AdRequestUrlBuilder urlRequestBuilder = new AdRequestUrlBuilder(context);
                                urlRequestBuilder.url = AdUrls.bugUrl;
                                urlRequestBuilder.appendEventType("load");
                                urlRequestBuilder.appendAction("loadnoad");
                                urlRequestBuilder.appendErrorCode("2002");
                                urlRequestBuilder.appendRequestId(requestId);
                                // The whole JSON reply is URL-encoded into the detail so that it
                                // fits as one query value.
                                urlRequestBuilder.appendDetail(URLEncoder.encode(response.toString()));
                                if (AdCaffeManager.getInstance(context).gaidEnabled) {
                                    urlRequestBuilder.appendGaid(AdCaffeManager.getInstance(context).gaid);
                                }
                                new AdReporter(context).reportBug(urlRequestBuilder);

                            }
                        } catch (Exception e) {
                            // Any exception while parsing or caching lands here. It is logged
                            // only, not reported, and ads after the failing one are not processed.
                            Log.i("AdCaffe2 Loader", "Internal crash when pre-loading interstitial ad");
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("AdCaffe2", "Preload Interstitial Ad Failed.");
                        AdRequestUrlBuilder urlRequestBuilder = new AdRequestUrlBuilder(context);
                        urlRequestBuilder.url = AdUrls.bugUrl;
                        urlRequestBuilder.appendEventType("load");
                        urlRequestBuilder.appendAction("loadfail");
                        urlRequestBuilder.appendErrorCode("2001");
                        urlRequestBuilder.appendRequestId(requestId);
                        // The detail is added only when error.networkResponse is non-null.
                        if (error != null && error.networkResponse != null) {
                            // The status code becomes a string detail; for example, a 503 reply
                            // gives "503".
                            urlRequestBuilder.appendDetail(error.networkResponse.statusCode + "");
                        }
                        if (AdCaffeManager.getInstance(context).gaidEnabled) {
                            urlRequestBuilder.appendGaid(AdCaffeManager.getInstance(context).gaid);
                        }
                        new AdReporter(context).reportBug(urlRequestBuilder);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A fresh map holding only Content-Type; these are the only headers this request
                // adds.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };
        // Queued on the shared queue, whose replies Volley delivers to the listeners above on the
        // main thread.
        AdCaffeManager.getInstance(context).addRequest(request);
        Log.i("AdCaffe2 Loader", "Start pre-loading interstitial ad to pool");
    }

    /**
     * Same flow as the interstitial preload, with these differences: format 1, up to 5 ads, a
     * fixed 480x320 size instead of the screen size, and the ads go to the native cache.
     */
    public void preloadNativeAd() {
        // No screen size is read from AdCaffeManager here, so native preloads do not depend on the
        // GAID callback having run.
        AdRequestUrlBuilder adRequestUrlBuilder = new AdRequestUrlBuilder(context);
        // This id is appended further along the chain than in the interstitial path, but it still
        // tags the URL and every report.
        final String requestId = UUID.randomUUID().toString();
        adRequestUrlBuilder
                .appendPublisherId(AdCaffeManager.publisherId)
                .appendOs()
                .appendAdNum(5)
                .appendCountry()
                .appendOsVersion()
                .appendScreenWidth(480)
                .appendScreenHeight(320)
                .appendAppId()
                .appendDeviceType()
                .appendCarrier()
                .appendNetworkType()
                .appendModel()
                .appendManufacturer()
                .appendIp()
                .appendLanguage()
                .appendRequestId(requestId)
                .appendSdkVersion()
                .appendAppVersion()
                .appendGdpr()
                .appendAdFormat(1)
                .appendRequestTime();
        if (AdCaffeManager.getInstance(context).gaidEnabled) {
            adRequestUrlBuilder.appendGaid(AdCaffeManager.getInstance(context).gaid);
        }
        String adRequestUrl = adRequestUrlBuilder.url;

        JsonObjectRequest request = new JsonObjectRequest(
                adRequestUrl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Gson gson = new Gson();
                        try {
                            AdResponse adResponse = gson.fromJson(response.toString(), AdResponse.class);
                            // As in the interstitial path, an empty list is reported the same way
                            // as a null one.
                            if (adResponse.ads != null && adResponse.ads.size() > 0) {
                                // The same limit as in the interstitial path applies: at most two
                                // creative_type 1 ads are stored per reply, and other types are
                                // never cached.
                                int availableAdNum = 0;
                                for (final Ad ad : adResponse.ads) {
                                    if (availableAdNum > 1) {
                                        return;
                                    }
                                    if (ad.creative_type == 1) {
                                        // Stored through addNative rather than addInterstitial, so
                                        // this path does not feed the cache the interstitial path
                                        // fills.
                                        AdCache.getInstance(context).addNative(ad);

                                        AdImageLoader.with(context).load(ad.main_image_url).listener(new AdImageListener() {
                                            @Override
                                            public boolean onResourceReady(Object resource) {
                                                Log.i("AdCaffe2", "Preload Native success");
                                                return false;
                                            }

                                            @Override
                                            public boolean onLoadFailed(AdImageLoadException e) {
                                                Log.i("AdCaffe2", "Preload Native Failed ");
                                                AdRequestUrlBuilder urlRequestBuilder = new AdRequestUrlBuilder(context);
                                                urlRequestBuilder.url = AdUrls.bugUrl;
                                                urlRequestBuilder.appendEventType("load");
                                                urlRequestBuilder.appendAction("resourcefail");
                                                urlRequestBuilder.appendErrorCode("2003");
                                                // Image failures here carry the native request's own
                                                // id, not an interstitial one.
                                                urlRequestBuilder.appendRequestId(requestId);
                                                if (e != null && e.getMessage() != null) {
                                                    urlRequestBuilder.appendDetail(e.getMessage());
                                                }
                                                if (AdCaffeManager.getInstance(context).gaidEnabled) {
                                                    urlRequestBuilder.appendGaid(AdCaffeManager.getInstance(context).gaid);
                                                }
                                                new AdReporter(context).reportBug(urlRequestBuilder);
                                                return false;
                                            }
                                        }).preload();
                                        availableAdNum++;
                                    }
                                }
                            } else {

                                Log.i("AdCaffe2", "No Native Ad returns from server");

                                AdRequestUrlBuilder urlRequestBuilder = new AdRequestUrlBuilder(context);
                                urlRequestBuilder.url = AdUrls.bugUrl;
                                urlRequestBuilder.appendEventType("load");
                                urlRequestBuilder.appendAction("loadnoad");
                                urlRequestBuilder.appendErrorCode("2002");
                                urlRequestBuilder.appendRequestId(requestId);
                                // The full reply is encoded into the report so that an empty or
                                // odd native reply can be inspected.
                                urlRequestBuilder.appendDetail(URLEncoder.encode(response.toString()));
                                if (AdCaffeManager.getInstance(context).gaidEnabled) {
                                    urlRequestBuilder.appendGaid(AdCaffeManager.getInstance(context).gaid);
                                }

                                new AdReporter(context).reportBug(urlRequestBuilder);
                            }
                        } catch (Exception e) {
                            // Parse or cache errors are only logged and printed; no bug report is
                            // sent for them.
                            Log.i("AdCaffe2 Loader", "Internal crash when pre-loading native ad to pool");
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("AdCaffe2", "Preload native Ad fail.");
                        AdRequestUrlBuilder urlRequestBuilder = new AdRequestUrlBuilder(context);
                        urlRequestBuilder.url = AdUrls.bugUrl;
                        urlRequestBuilder.appendEventType("load");
                        urlRequestBuilder.appendAction("loadfail");
                        urlRequestBuilder.appendErrorCode("2001");
                        urlRequestBuilder.appendRequestId(requestId);
                        if (error != null && error.networkResponse != null) {
                            urlRequestBuilder.appendDetail(error.networkResponse.statusCode + "");
                        }
                        if (AdCaffeManager.getInstance(context).gaidEnabled) {
                            urlRequestBuilder.appendGaid(AdCaffeManager.getInstance(context).gaid);
                        }

                        new AdReporter(context).reportBug(urlRequestBuilder);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                return headers;
            }

        };
        // Sent on the same shared queue as interstitial preloads, so both requests can be in
        // flight at once.
        AdCaffeManager.getInstance(context).addRequest(request);
        Log.i("AdCaffe2 Loader", "Start pre-loading native ad to pool");
    }

}
