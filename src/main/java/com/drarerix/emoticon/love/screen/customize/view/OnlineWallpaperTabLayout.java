package com.drarerix.emoticon.love.screen.customize.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/** The tabs of the online wallpapers' categories, a scrolling row. */
public class OnlineWallpaperTabLayout extends TabLayout {
    public OnlineWallpaperTabLayout(Context context) {
        super(context);
    }

    public OnlineWallpaperTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
