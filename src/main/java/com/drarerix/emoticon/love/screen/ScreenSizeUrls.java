/*
 * Picks a URL for the device's screen-width bucket, either one URL shared by all buckets or
 * separate small, normal and large URLs, falling back to the shared one when a bucket's URL is
 * empty.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ScreenSizeUrls {
    /**
     * Shared by all instances and worked out from the first Context passed in, so later
     * configuration changes do not move the bucket.
     */
    private static ScreenSize cachedSize;
    private Map<ScreenSize, String> urlsBySize;
    private String defaultUrl;

    ScreenSizeUrls(String defaultUrl) {
        this.urlsBySize = new HashMap();
        this.defaultUrl = defaultUrl;
    }

    ScreenSizeUrls(String small, String normal, String large) {
        this.urlsBySize = new HashMap();
        this.urlsBySize.put(ScreenSizeUrls.ScreenSize.SMALL, small);
        this.urlsBySize.put(ScreenSizeUrls.ScreenSize.NORMAL, normal);
        this.urlsBySize.put(ScreenSizeUrls.ScreenSize.LARGE, large);
    }

    // The size bucket is computed from the screen width once and then cached
    private static ScreenSize currentSize(Context context) {
        if (cachedSize == null) {
            int dpWidth = context.getResources().getConfiguration().screenWidthDp;
            // A width of 0 dp is taken as unknown and treated as normal; e.g. 320 dp is small, 360
            // dp normal and 411 dp large.
            if (dpWidth == 0) {
                cachedSize = ScreenSizeUrls.ScreenSize.NORMAL;
            } else if (dpWidth <= 340) {
                cachedSize = ScreenSizeUrls.ScreenSize.SMALL;
            } else if (dpWidth <= 380) {
                cachedSize = ScreenSizeUrls.ScreenSize.NORMAL;
            } else {
                cachedSize = ScreenSizeUrls.ScreenSize.LARGE;
            }
        }

        return cachedSize;
    }

    final String getUrl(Context context) {
        String url = this.urlsBySize.get(currentSize(context));
        // An empty or missing bucket URL falls back to the default URL, which is null for the
        // three-URL constructor.
        return TextUtils.isEmpty(url) ? this.defaultUrl : url;
    }

    enum ScreenSize {
        SMALL, NORMAL, LARGE
    }
}
