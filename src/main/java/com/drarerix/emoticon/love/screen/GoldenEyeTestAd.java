package com.drarerix.emoticon.love.screen;

import android.view.View;

import java.util.List;

/**
 * The SDK's native test ad (debug test modes): plain texts that tell it is a test, no images.
 */
public final class GoldenEyeTestAd extends NativeAd2 {
    public GoldenEyeTestAd(AdConfig3 config) {
        super(config);
    }

    @Override
    public String getTitle() {
        return "Test Ad";
    }

    @Override
    public String getSubtitle() {
        return getConfig().placementName;
    }

    @Override
    public String getBody() {
        return "This is a test ad of placement " + getConfig().placementName;
    }

    @Override
    public String getActionText() {
        return "Open";
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public void doRelease() {
    }

    @Override
    protected boolean isRenderable(NativeAdContainer view) {
        return view.getAdTitleView() != null;
    }

    @Override
    protected void onRegisterView(View container, List<View> clickableViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        };
        if (clickableViews == null || clickableViews.isEmpty()) {
            container.setOnClickListener(click);
        } else {
            for (View v : clickableViews) {
                v.setOnClickListener(click);
            }
        }
    }
}
