// Stand-in for Google Mobile Ads (play-services-ads), an ad service that is not rebuilt here.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.TestFill;

/** A DFP banner view; a filled request shows a plain "Test Ad" box of the first size. */
public final class PublisherAdView extends FrameLayout {
    private String adUnitId;
    private AdSize[] adSizes;
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSizes(AdSize... sizes) {
        adSizes = sizes;
    }

    public AdSize getAdSize() {
        return adSizes == null || adSizes.length == 0 ? null : adSizes[0];
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        TestFill.answer(adUnitId, adListener, new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                TextView ad = new TextView(getContext());
                ad.setText("Test Ad");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(Color.BLACK);
                ad.setBackgroundColor(0xFFFFE082);
                float density = getResources().getDisplayMetrics().density;
                AdSize size = getAdSize();
                int w = size == null ? LayoutParams.MATCH_PARENT : (int) (size.getWidth() * density);
                int h = size == null ? LayoutParams.WRAP_CONTENT : (int) (size.getHeight() * density);
                addView(ad, new LayoutParams(w, h, Gravity.CENTER));
            }
        });
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
