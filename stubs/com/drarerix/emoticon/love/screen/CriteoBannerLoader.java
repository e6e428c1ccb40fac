// Stand-in for the Criteo SDK's banner request (an ad network's SDK, not rebuilt here). Zone "1"
// is its test zone and gets a plain test banner; every other zone fails. Answers come on the main
// thread, later.
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class CriteoBannerLoader {
    public Context context;
    public String zoneId;
    public CriteoAdEvents.Listener listener;
    private TextView banner;

    public CriteoBannerLoader(Context context) {
        this.context = context;
    }

    public void load() {
        final CriteoAdEvents.Listener l = listener;
        if (l == null) {
            return;
        }
        l.onAdRequest();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(zoneId) && context != null) {
                    banner = new TextView(context);
                    banner.setText("Test Ad");
                    banner.setGravity(Gravity.CENTER);
                    banner.setTextColor(Color.BLACK);
                    banner.setBackgroundColor(0xFFFFE082);
                    banner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            l.onAdClicked();
                        }
                    });
                    l.onAdFetched();
                } else {
                    l.onAdRequestFailed();
                }
            }
        });
    }

    public View getBannerView() {
        return banner;
    }

    public void destroy() {
        listener = null;
        banner = null;
    }
}
