/*
 * Process-wide singleton that sets up ad loading. init stores the publisher id, builds the
 * instance once, and replays tracking URLs saved in TrackStore. The constructor starts a
 * background GAID lookup; whichever callback fires stores the screen size in dp and, when a
 * network is present, starts the interstitial and native preloads. Other classes read gaid,
 * gaidEnabled, screenWidth and screenHeight from the instance, and queue their requests through
 * addRequest on one shared Volley queue.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

/**
 * Main entrance for ad caffe
 */
public class AdCaffeManager {
    public Context appContext;

    public static String publisherId = "defaultPublisherID";
    private RequestQueue requestQueue;
    private Hashtable<String, String> delayedTracks;
    private boolean gaidFetched;

    private long startTime;

    /**
     * volatile so the double-checked locking in init never hands out a partly built instance.
     */
    private static volatile AdCaffeManager instance = null;
    private AdPreloader preloader;

    public String gaid = "";
    public boolean gaidEnabled = false;

    /**
     * Screen size in dp, 0 until a GAID callback stores it, so preloads started before that send 0
     * x 0.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;

    private AdCaffeManager(Context context) {
        appContext = context.getApplicationContext();

        // Whether the gaid was fetched successfully
        gaidFetched = false;

        // requestQueue is still null here, so this call creates the single Volley queue that every
        // later call reuses.
        requestQueue = getRequestQueue();
        preloader = new AdPreloader(appContext);
        delayedTracks = new Hashtable<>();
        startTime = System.currentTimeMillis();
        Context context1 = appContext;
        AdvertisingIdHelper.GaidCallback callback = new AdvertisingIdHelper.GaidCallback() {
            @Override
            public void onFailure(Exception error) {
                // A failed lookup still runs the same screen-size and preload steps as onSuccess,
                // and only the gaid value differs.
                gaid = "";
                gaidFetched = false;

                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
                float density = appContext.getResources().getDisplayMetrics().density;
                // Pixels are converted to dp and rounded to the nearest value: 1920 px at density
                // 2.625 gives 731.4 + 0.5 = 731.9, cast to 731.
                int dpHeight = (int) (displayMetrics.heightPixels / density + 0.5f);
                int dpWidth = (int) (displayMetrics.widthPixels / density + 0.5f);
                screenWidth = dpWidth;
                screenHeight = dpHeight;

                if (!NetworkChecker.isNetworkAvailable(appContext.getApplicationContext())) {
                    Log.i("Adcaffe2", "init Ad failed.");
                } else {
                    preloader = new AdPreloader(appContext);
                    preloader.preloadInterstitialAd();
                    preloader.preloadNativeAd();
                }

                // The failure is reported with the exception message URL-encoded as detail; an
                // encoding error drops only the detail.
                AdRequestUrlBuilder urlRequestBuilder = new AdRequestUrlBuilder(appContext);
                urlRequestBuilder.url = AdUrls.bugUrl;
                urlRequestBuilder.appendEventType("init");
                urlRequestBuilder.appendAction("nogaid");
                urlRequestBuilder.appendErrorCode("1001");
                try {
                    if (error.getMessage() != null) {
                        urlRequestBuilder.appendDetail(URLEncoder.encode(error.getMessage(), "UTF-8"));
                    }
                } catch (Exception e) {

                }

                new AdReporter(appContext).reportBug(urlRequestBuilder);
            }

            @Override
            public void onSuccess(String result) {
                gaid = result;
                gaidFetched = true;
                Log.d("AdCaffeManager", "gaid:" + gaid);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
                float density = appContext.getResources().getDisplayMetrics().density;
                int dpHeight = (int) (displayMetrics.heightPixels / density + 0.5f);
                int dpWidth = (int) (displayMetrics.widthPixels / density + 0.5f);
                screenWidth = dpWidth;
                screenHeight = dpHeight;

                if (!NetworkChecker.isNetworkAvailable(appContext.getApplicationContext())) {
                    Log.i("Adcaffe2", "init Ad failed.");
                } else {
                    preloader = new AdPreloader(appContext);
                    preloader.preloadInterstitialAd();
                    preloader.preloadNativeAd();
                }
            }
        };
        // The lookup runs on its own thread, so the constructor returns before gaid and the screen
        // size are set, and the callbacks write those fields from that thread.
        new Thread(new GaidFetchRunnable(context1, callback)).start();
    }

    public static void init(Context context, String publisherId) {
        // The ads config can point the AdCaffe requests at another server ("adcaffe", "server").
        AdUrls.useServer(ConfigUtils.getString("", "adcaffe", "server"));
        AdCaffeManager.publisherId = publisherId;
        AdUrls.emptyUrl = publisherId;
        // On a later init call the instance already exists, so the call only changes publisherId
        // and the server and replays the delayed tracks again.
        if (instance == null) {
            synchronized (AdCaffeManager.class) {
                if (instance == null) {
                    instance = new AdCaffeManager(context.getApplicationContext());
                }
            }
        }

        TrackStore.init(instance.appContext);

        Context context1;
        context1 = instance.appContext;
        // Each saved entry's value is requested as a URL. Only a successful response removes its
        // key, so failed tracks stay stored for the next init.
        if (NetworkChecker.isNetworkAvailable(context1.getApplicationContext())) {
            RequestQueue DelayRequestQueue;
            DelayRequestQueue = instance.getRequestQueue();

            TrackStore.getInstance(context1.getApplicationContext());
            SharedPreferences prefs = TrackStore.prefs;
            Map<String, ?> delaytrackList = prefs.getAll();
            for (Map.Entry<String, ?> entry : delaytrackList.entrySet()) {
                final Map.Entry<String, ?> entry1;
                entry1 = entry;

                String delayUrl;
                StringRequest delayTracker;
                delayUrl = entry.getValue().toString();
                delayTracker = new StringRequest(delayUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TrackStore.getInstance(context1.getApplicationContext());
                        TrackStore.editor.remove(entry1.getKey()).commit();

                        Log.i("Adcaffe2", "delay tracked.");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Adcaffe2", "delay track failed.");
                    }
                });
                DelayRequestQueue.add(delayTracker);
                Log.i("DelayRequest", "sent");
            }
        }
    }

    public static AdCaffeManager getInstance(Context applicationContext) {
        if (instance == null) {
            // Before any init, this runs init with the current AdUrls.emptyUrl as the publisher
            // id, which also overwrites publisherId.
            AdCaffeManager.init(applicationContext.getApplicationContext(), AdUrls.emptyUrl);
        }
        return instance;
    }

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
            Log.i("AdCaffe2", "Initial Volley Queue");
        }
        return requestQueue;
    }

    /**
     * Used by other classes in the package to send their requests on the shared queue.
     */
    protected <T> void addRequest(Request<T> request) {
        getRequestQueue().add(request);
    }
}
