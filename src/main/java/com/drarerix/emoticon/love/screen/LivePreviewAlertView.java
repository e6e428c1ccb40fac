/*
 * Deprecated float-window guide for 3D and live wallpaper previews that inflates its own layout,
 * slides its content in after a delay and logs analytics events for showing, touching and clicking
 * the bulb. The preview type given to the constructor selects the message text and which event
 * names are logged, and getType hands it back to callers.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

/**
 * Preview guide shown for 3D and live wallpaper previews.
 * Deprecated! Do not use this guide any more.
 */
@Deprecated
public final class LivePreviewAlertView extends PermissionGuideView implements LauncherFloatWindowManager.Callback {

    /**
     * The type of the preview (3D wallpaper or another).
     */
    private LauncherFloatWindowManager.FloatWindowType previewType;

    /**
     * Constructor.
     *
     * @param context The context to use.
     * @param type The type of preview.
     */
    public LivePreviewAlertView(Context context, final LauncherFloatWindowManager.FloatWindowType type) {
        super(context);

        inflate(context, R.layout.t0, this);

        previewType = type;

        // Only the 3D type swaps in a different message; every other type keeps the layout's
        // default text.
        if (type == LauncherFloatWindowManager.FloatWindowType.WALLPAPER_3D) {
            ((TextView) findViewById(R.id.bci)).setText(R.string.adk);
        }

        // Any type other than 3D logs the live event here, while onTouchEvent and onBulbClicked
        // log nothing for types that are neither 3D nor live.
        if (type == LauncherFloatWindowManager.FloatWindowType.WALLPAPER_3D) {
            AnalyticsLogger.logEvent("Alert_3D_preview_guide_showed");
        } else {
            AnalyticsLogger.logEvent("Alert_live_preview_guide_showed");
        }
    }

    @Override
    public void setHelper(CardInfo helper) {
        // Shows after 1200 ms, or at once when showContentImmediately is set, then slides the
        // content view in from one width to the right back to its place over 300 ms with
        // deceleration.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                final View im = findViewById(R.id.a_p);
                if (im != null) {
                    im.setTranslationX(im.getWidth());
                    im.animate().translationX(0).setDuration(300).setInterpolator(AnimatorFactory.DECELERATE).start();
                }
            }
        }, showContentImmediately ? 0 : 1200);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs on every motion event delivered here, not once per gesture, then leaves the actual
        // handling to the parent.
        if (previewType == LauncherFloatWindowManager.FloatWindowType.WALLPAPER_3D) {
            AnalyticsLogger.logEvent("Alert_3D_preview_bulb_showed");
        } else if (previewType == LauncherFloatWindowManager.FloatWindowType.WALLPAPER_LIVE) {
            AnalyticsLogger.logEvent("Alert_live_preview_bulb_showed");
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected boolean isDismissable() {
        return false;
    }

    @Override
    public void onBulbClicked() {
        if (previewType == LauncherFloatWindowManager.FloatWindowType.WALLPAPER_3D) {
            AnalyticsLogger.logEvent("Alert_3D_preview_bulb_clicked");
        } else if (previewType == LauncherFloatWindowManager.FloatWindowType.WALLPAPER_LIVE) {
            AnalyticsLogger.logEvent("Alert_live_preview_bulb_clicked");
        }
    }

    public LauncherFloatWindowManager.FloatWindowType getType() {
        return previewType;
    }

}
