package com.drarerix.emoticon.love.screen;

import android.content.res.Resources;

public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getSuggestionBarHeight(Resources res) {
        return res.getDimensionPixelSize(R.dimen.config_suggestions_strip_height);
    }
}
