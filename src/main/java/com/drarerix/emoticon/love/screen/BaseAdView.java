package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

/**
 * An express ad whose view the app builds itself from its vendor entry (an AdViewFactory: size,
 * flash button, theme), in a given context. ExpressAdView, which asks for getView(), gets it in
 * the application's context.
 */
public abstract class BaseAdView extends ExpressAd {
    public BaseAdView(AdViewFactory config) {
        super(config);
    }

    /** The ad's vendor entry, as the view config it is. */
    public final AdViewFactory getAdView() {
        return (AdViewFactory) config;
    }

    /** The ad's view, built in context; null when it can't be built. */
    public abstract View getView(Context context);

    @Override
    public final View getView() {
        return getView(AppContext3.getContext());
    }
}
