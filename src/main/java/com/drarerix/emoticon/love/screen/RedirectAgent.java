/*
 * Holds the state of one ad-click redirect: a JavaScript-enabled WebView made from the application
 * context, the reporter and ad used for reach reports, and the listener told of failures.
 * RedirectAgent$2 updates the active flag and redirectCount kept here as it follows the chain.
 * RedirectAgent$1 sends its message to the handler, and cancelTimeout clears it.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.ihandysoft.ad.adcaffe.Model.Ad;
import com.ihandysoft.ad.adcaffe.adview.interstitial.InterstitialActivity;

public final class RedirectAgent {
  public Context context;
  public WebView webView;
  AdReporter reporter;
  RedirectListener callback;
  Ad ad;
  boolean active = true;

  public final InterstitialActivity.MessageHandler handler = new InterstitialActivity.MessageHandler();
  public int redirectCount = 0;

  @SuppressLint("SetJavaScriptEnabled")
  public RedirectAgent(Context context, AdReporter reporter, Ad ad, RedirectListener listener) {
    this.context = context.getApplicationContext();
    this.reporter = reporter;
    callback = listener;
    this.ad = ad;
    webView = new WebView(this.context);
    // setMixedContentMode exists only from Lollipop on, so older releases skip it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webView.getSettings().setMixedContentMode(0);
    }
    webView.getSettings().setJavaScriptEnabled(true);
    Log.i("redirect agent", webView.getSettings().getUserAgentString());
  }

  public final void cancelTimeout() {
    // A null token removes every pending callback and message on this handler.
    handler.removeCallbacksAndMessages(null);

  }

  public final void stopRedirect() {
    if (webView != null) {
      webView.stopLoading();
    }
    Log.i("redirect", "Stop webview loading");
  }

  public interface RedirectListener {
    void onRedirectFailed();

  }
}
