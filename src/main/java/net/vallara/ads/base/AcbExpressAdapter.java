package net.vallara.ads.base;

import android.content.Context;

import com.drarerix.emoticon.love.screen.AdConfig3;
import com.drarerix.emoticon.love.screen.AdWrapper;

/**
 * The base of banner/express adapters: the ads they deliver are ExpressAds, views that
 * ExpressAdView shows.
 */
public abstract class AcbExpressAdapter extends AdWrapper {
    public AcbExpressAdapter(Context context, AdConfig3 config) {
        super(context, config);
    }
}
