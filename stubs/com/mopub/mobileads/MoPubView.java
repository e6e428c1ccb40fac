// Stand-in for the MoPub SDK's banner view (an ad network's SDK, not rebuilt here): a filled
// request shows a plain "Test Ad" box; answers come on the main thread, later.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mopub.common.MoPubTest;

public class MoPubView extends FrameLayout {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private String keywords;
    private boolean autorefresh = true;
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setAutorefreshEnabled(boolean enabled) {
        autorefresh = enabled;
    }

    public void setBannerAdListener(BannerAdListener l) {
        listener = l;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (MoPubTest.fills(adUnitId)) {
                    removeAllViews();
                    TextView ad = new TextView(getContext());
                    ad.setText("Test Ad");
                    ad.setGravity(Gravity.CENTER);
                    ad.setTextColor(Color.BLACK);
                    ad.setBackgroundColor(0xFFFFE082);
                    addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    listener.onBannerLoaded(MoPubView.this);
                } else {
                    listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
