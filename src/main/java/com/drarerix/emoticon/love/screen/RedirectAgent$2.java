/*
 * Follows an ad's click redirects inside the agent's WebView and decides where each hop ends. Each
 * http or https hop is counted in the agent's redirectCount and loaded in place. A store link or a
 * non-web link ends the chain: it sends a reach report with that count and opens the link through
 * an ACTION_VIEW intent. SSL errors and main-frame HTTP errors mark the agent inactive and tell
 * its listener the redirect failed, and load and HTTP errors are also sent as bug reports. Link
 * handling checks agent.active, so once it is false later links are neither loaded, reported nor
 * opened.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class RedirectAgent$2 extends WebViewClient {
  final RedirectAgent agent;
  /**
   * The url given at construction; it is passed to reportReach as the placement id argument.
   */
  final String url;

  public RedirectAgent$2(RedirectAgent agent, String url) {
    this.agent = agent;
    this.url = url;
  }

  // http(s) redirects stay in the WebView; store and other links are reported and handed to the system
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning true stops the WebView from loading the url itself. The value stays true for
    // handed-off links and while the agent is inactive, and becomes false only for http and https
    // hops.
    boolean isavaible = true;
    Log.i("redirect onOverride", url);
    if (agent.active) {
      // This check comes first, so a store link is handed off even when it is an http or https
      // url.
      if (url.contains("play.google.com/store/")) {
        String eventurl = agent.ad.reach_event_url;
        // redirectCount at this point is the number of http and https hops taken, and it is sent
        // as the reach result code.
        agent.reporter.reportReach(eventurl, agent.redirectCount, this.url);
        Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // NEW_TASK is needed because the agent's context is the application context, not an
        // Activity.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        agent.context.startActivity(intent1);
      } else {
        if (url.contains("http://")) {
          agent.redirectCount += 1;
          isavaible = false;
        } else if (url.contains("https://")) {
          agent.redirectCount += 1;
          isavaible = false;
        } else {
          String eventurl = agent.ad.reach_event_url;
          agent.reporter.reportReach(eventurl, agent.redirectCount, this.url);
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          agent.context.startActivity(intent);
        }
      }
    }
    return isavaible;
  }

  @Override
  public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    // Favicon requests get a local response built from a drawable resource id, and every other
    // request takes the default path.
    return url.endsWith("/favicon.ico") ? new WebResourceResponse("drawable://" + R.drawable.close_button, null, null) : super.shouldInterceptRequest(view, url);
  }

  @Override
  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    Log.i("AdCaffe2", "ssl error");
    // The load is cancelled rather than continued, and the active check keeps a repeated SSL error
    // from calling onRedirectFailed again.
    handler.cancel();
    if (agent.active) {
      agent.callback.onRedirectFailed();
      agent.active = false;
    }
  }

  @Override
  public final void onReceivedError(WebView webView, int errorcode, String description, String url) {
    Log.i("AdCaffe2", errorcode + " " + description + " " + url);
    // A failed load only produces a bug report and leaves agent.active and the listener untouched.
    AdRequestUrlBuilder urlBuilder = new AdRequestUrlBuilder(agent.context);
    urlBuilder.url = AdUrls.bugUrl;
    urlBuilder.appendEventType("redirect");
    urlBuilder.appendAction("redirectfail");
    urlBuilder.appendErrorCode("4001");
    urlBuilder.appendDetail(errorcode + " on: " + url);
    if (AdCaffeManager.getInstance(agent.context).gaidEnabled) {
      urlBuilder.appendGaid(AdCaffeManager.getInstance(agent.context).gaid);
    }
    AdReporter reporter = new AdReporter(this.agent.context);
    reporter.reportBug(urlBuilder);
    super.onReceivedError(webView, errorcode, description, url);
  }

  @Override
  public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
    Log.i("AdCaffe2", "" + webResourceResponse.getStatusCode());
    // Only a main-frame error fails the redirect, while errors on subresources just produce the
    // bug report below.
    if (webResourceRequest != null && webResourceRequest.isForMainFrame()) {
      agent.callback.onRedirectFailed();
      agent.active = false;
    }
    AdRequestUrlBuilder urlBuilder = new AdRequestUrlBuilder(agent.context);
    urlBuilder.url = AdUrls.bugUrl;
    urlBuilder.appendEventType("redirect");
    urlBuilder.appendAction("redirectfail");
    urlBuilder.appendErrorCode("4001");
    if (webResourceRequest != null) {
      String errorurl = webResourceRequest.getUrl().toString();
      // The detail is added only when the request is known, and the status code comes from the
      // response.
      urlBuilder.appendDetail(webResourceResponse.getStatusCode() + " on: " + errorurl);
    }
    if (AdCaffeManager.getInstance(agent.context).gaidEnabled) {
      urlBuilder.appendGaid(AdCaffeManager.getInstance(agent.context).gaid);
    }
    AdReporter reporter = new AdReporter(this.agent.context);
    reporter.reportBug(urlBuilder);
    super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
    Log.i("redirect onPageStart", url);
  }

  @Override
  public final void onPageFinished(WebView view, String url) {
    Log.i("redirect onPageFinished", url);
  }
}
