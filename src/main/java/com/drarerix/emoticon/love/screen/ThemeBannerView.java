/*
 * Full-width card holding an auto-scrolling banner whose slides come from the list in the card's
 * tag. Auto-scroll is started and stopped by attach and detach and by the scroll_banner_start and
 * scroll_banner_stop events. The view observes those events only while it is attached.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import java.util.List;

public final class ThemeBannerView extends BaseCardView implements ResultListener {
    /**
     * Set once render has handed data to the banner; while it is set, attaching does not start
     * scrolling again, and detaching clears it.
     */
    private boolean started = false;
    private AutoScrollCircleLayout banner;

    public ThemeBannerView(final Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.se, this);
        banner = (AutoScrollCircleLayout) findViewById(R.id.bb1);

        final int bannerWidth = DisplayUtils2.getScreenWidth(contextRef.get());
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        layoutParams.width = bannerWidth;
        // Height follows a fixed ratio of the width; on a 1080 px wide screen it is (int)(1080 *
        // 0.26213592) = 283 px.
        layoutParams.height = (int) (bannerWidth * 0.26213592f);
        banner.setLayoutParams(layoutParams);
    }

    @Override
    public final void render() {
        if (tag != null && tag.data != null) {
            started = true;
            final List items = (List) tag.data;
            banner.setData(items);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.addObserver("scroll_banner_start", this);
        EventBus.addObserver("scroll_banner_stop", this);
        // The pager is laid out again on reattach; this is skipped if the banner has no pager yet.
        if (banner.pager != null) {
            banner.pager.requestLayout();
        }
        if (!started) {
            banner.start();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Clearing the flag first means the next attach restarts scrolling even without a new
        // render.
        started = false;
        banner.stop();
        EventBus.removeObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onResult(final String key, final ScreenResult result) {
        switch (key) {
            case "scroll_banner_start":
                if (banner != null) {
                    banner.start();
                }
                break;

            case "scroll_banner_stop":
                if (banner != null) {
                    banner.stop();
                }
                break;
        }
    }
}
