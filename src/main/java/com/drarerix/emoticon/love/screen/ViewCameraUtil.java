package com.drarerix.emoticon.love.screen;

import android.view.View;

/**
 * Sets how far the camera stands from a view that turns in 3D (its rotation's perspective).
 */
public final class ViewCameraUtil {
    private ViewCameraUtil() {
    }

    /** distance is in pixels; it is turned into the density-independent value views take. */
    public static void setCameraDistance(View view, float distance) {
        float density = view.getResources().getDisplayMetrics().density;
        view.setCameraDistance(distance * density);
    }
}
