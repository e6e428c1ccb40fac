/*
 * Sends ad tracking pings (click, reach, show, display and bug reports) as GET string requests
 * queued through AdCaffeManager's shared request queue. Each report builds its url and wraps it in
 * a NetStringRequest whose success listener only logs. Every request gets the same RetryPolicy and
 * is handed to addRequest. When a click, reach, show or display request fails, its url is stored
 * through addToDelayQueue in the TrackStore preferences, keyed by the time it failed. A failed bug
 * report is only logged.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.util.Log;

import com.ihandysoft.ad.adcaffe.Model.Ad;

public final class AdReporter {
  /**
   * Application context from the constructor, so requests and the manager singleton are given that
   * context rather than the caller's.
   */
  private Context context;

  public AdReporter(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * The url is sent exactly as given, and if the request fails it is stored unchanged.
   */
  public final void reportClick(final String url) {
    NetRequest clickrequest = new NetStringRequest(
        url,
        new NetCallbacks.SuccessListener() {
          @Override
          public void onResponse(Object response) {
            Log.i("click report:", "success,url: " + url);
          }
        },
        new NetCallbacks.ErrorListener() {
          @Override
          public void onErrorResponse(NetError error) {
            Log.i("click error", "add to delay");
            addToDelayQueue(url);
          }
        }
    );
    clickrequest.retryPolicy = new RetryPolicy(15000, 0);
    AdCaffeManager.getInstance(context).addRequest(clickrequest);
  }

  /**
   * Fills the reach template before sending: result 2 turns every "{resultcode}" into "2",
   * "{reachtime}" becomes the current epoch millis and "{placementid}" becomes the given id.
   * placementId must not be null, because String.replace throws on a null replacement.
   */
  public final void reportReach(String url, int result, final String placementId) {
    long currentTimeMillis = System.currentTimeMillis();
    final String url1 = url.replace("{resultcode}", String.valueOf(result)).replace("{reachtime}", String.valueOf(currentTimeMillis)).replace("{placementid}", placementId);
    NetRequest reachrequest = new NetStringRequest(
        url1,
        new NetCallbacks.SuccessListener() {
          @Override
          public void onResponse(Object response) {
            Log.i("reach report:", "success,url: " + url1);
          }
        },
        new NetCallbacks.ErrorListener() {
          @Override
          public void onErrorResponse(NetError error) {
            Log.i("reach error", "add to delay");
            // The stored copy is the filled-in url, so it keeps the reach time of the first
            // attempt.
            addToDelayQueue(url1);
          }
        }
    );
    reachrequest.retryPolicy = new RetryPolicy(15000, 0);
    AdCaffeManager.getInstance(context).addRequest(reachrequest);
  }

  /**
   * Builds the show url from AdUrls.showUrl plus publisher, placement, os, country, app, time, app
   * version, sdk, gdpr and request-id parameters, then gaid and size. adSize 0 reports the given
   * width and height, and 1, 2 and 3 report 480x320, 320x50 and 300x250. Any other value adds no
   * size.
   */
  public final void reportShow(int adSize, int width, int height, String reqId, String placementId) {
    AdRequestUrlBuilder urlBuilder = new AdRequestUrlBuilder(context);
    urlBuilder.url = AdUrls.showUrl;
    AdRequestUrlBuilder placementBuilder = urlBuilder.appendPublisherId(AdCaffeManager.publisherId);
    // The parameter takes "?" when the url has no query yet and "&" otherwise, so a url without
    // "?" and placement P gains "?placementid=P".
    if (placementBuilder.url.contains("?")) {
      placementBuilder.url = placementBuilder.url + "&placementid=" + placementId;
    } else {
      placementBuilder.url = placementBuilder.url + "?placementid=" + placementId;
    }
    AdRequestUrlBuilder timeBuilder = placementBuilder.appendOs().appendCountry().appendAppId();
    // This is the wall-clock time when the url is built, not when the request is sent.
    long currentTimeMillis = System.currentTimeMillis();
    if (timeBuilder.url.contains("?")) {
      timeBuilder.url = timeBuilder.url + "&showreqtime=" + currentTimeMillis;
    } else {
      timeBuilder.url = timeBuilder.url + "?showreqtime=" + currentTimeMillis;
    }
    AdRequestUrlBuilder reqIdBuilder = timeBuilder.appendAppVersion().appendSdkVersion().appendGdpr();
    if (reqIdBuilder.url.contains("?")) {
      reqIdBuilder.url = reqIdBuilder.url + "&showreqid=" + reqId;
    } else {
      reqIdBuilder.url = reqIdBuilder.url + "?showreqid=" + reqId;
    }
    // Gaid is added only while the manager has it enabled.
    if (AdCaffeManager.getInstance(context).gaidEnabled) {
      urlBuilder.appendGaid(AdCaffeManager.getInstance(context).gaid);
    }
    switch (adSize) {
      case 0:
        urlBuilder.appendScreenWidth(width).appendScreenHeight(height);
        break;
      case 1:
        urlBuilder.appendScreenWidth(480).appendScreenHeight(320);
        break;
      case 2:
        urlBuilder.appendScreenWidth(320).appendScreenHeight(50);
        break;
      case 3:
        urlBuilder.appendScreenWidth(300).appendScreenHeight(250);
        break;
    }

    // Final copy so the anonymous listeners can log it and queue it on failure.
    final String url = urlBuilder.url;
    NetRequest showRequest = new NetStringRequest(
        url,
        new NetCallbacks.SuccessListener() {
          @Override
          public void onResponse(Object s) {
            Log.i("show report:", "success,url: " + url);
          }
        },
        new NetCallbacks.ErrorListener() {
          @Override
          public void onErrorResponse(NetError error) {
            Log.i("show error", "add to delay");
            addToDelayQueue(url);
          }
        }
    );
    showRequest.retryPolicy = new RetryPolicy(15000, 0);
    AdCaffeManager.getInstance(context).addRequest(showRequest);
  }

  public final void reportDisplay(Ad ad, String reqId, String placementId) {
    String url = AdRequestUrlBuilder.buildImpressionUrl(ad, context.getApplicationContext(), placementId);
    // The request id is always joined with "&", after whatever query buildImpressionUrl produced.
    final String url1 = url + "&showreqid=" + reqId;
    NetRequest impRequest = new NetStringRequest(
        url1,
        new NetCallbacks.SuccessListener() {
          @Override
          public void onResponse(Object s) {
            Log.i("display report:", "success,url: " + url1);
          }
        },
        new NetCallbacks.ErrorListener() {
          @Override
          public void onErrorResponse(NetError error) {
            Log.i("display error", "add to delay");
            addToDelayQueue(url1);
          }
        }
    );
    impRequest.retryPolicy = new RetryPolicy(15000, 0);
    AdCaffeManager.getInstance(context).addRequest(impRequest);
  }

  /**
   * Completes the caller's builder in place with app id, sdk, os version, model and network, then
   * sends it. A failed bug report is never put in the delay queue.
   */
  public final void reportBug(AdRequestUrlBuilder urlBuilder) {
    urlBuilder.appendAppId().appendSdkVersion().appendOsVersion().appendModel().appendNetwork();
    final String url = urlBuilder.url;
    final NetRequest bugRequest = new NetStringRequest(
        url,
        new NetCallbacks.SuccessListener() {
          @Override
          public void onResponse(Object s) {
            Log.i("AdCaffe2", "bug report success");
          }
        },
        new NetCallbacks.ErrorListener() {
          @Override
          public void onErrorResponse(NetError error) {
            Log.i("AdCaffe2", "bug report failed");
          }
        }
    );
    bugRequest.retryPolicy = new RetryPolicy(15000, 0);
    AdCaffeManager.getInstance(context).addRequest(bugRequest);
  }


  /**
   * The key is the current time in millis as a decimal string, so two failures in the same
   * millisecond share a key and the second overwrites the first.
   */
  public final void addToDelayQueue(String url) {
    Log.i("track delay", url);
    // The static prefs and editor are set only by the TrackStore constructor, so the instance must
    // exist before they are read.
    TrackStore.init(context);
    // The queue is cleared once it holds more than 19 pending urls
    if (TrackStore.getInstance(context).prefs.getAll().size() > 19) {
      // commit clears synchronously, so the new entry lands in an empty store and the store never
      // holds more than 20 entries.
      TrackStore.getInstance(context).editor.clear().commit();
    }
    long currentTimeMillis = System.currentTimeMillis();
    // apply queues the write to disk asynchronously.
    TrackStore.getInstance(context).editor.putString("" + currentTimeMillis, url).apply();
  }
}
