// Stand-in for the AdCaffe SDK's full-screen activity (an ad network's SDK, not rebuilt here):
// it shows the interstitial view the SDK hands it and closes when that view is closed.
package com.ihandysoft.ad.adcaffe.adview.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialActivity extends Activity {
    /** The view to show; the SDK sets it before starting the activity. */
    public static volatile View interstitialView;

    /** The SDK's main-thread handler for its redirect steps. */
    public static class MessageHandler extends Handler {
        public MessageHandler() {
            super(Looper.getMainLooper());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = interstitialView;
        if (view == null) {
            finish();
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstitialView = null;
    }
}
