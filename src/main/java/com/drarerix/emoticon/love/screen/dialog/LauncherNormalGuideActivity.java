/*
 * Dialog activity that hosts the shared overlay view of LauncherFloatWindowManager inside its own
 * layout. onCreate detaches the overlay from any previous parent, adds it at full size, copies the
 * manager's active state and listens for the dismiss event. onPause hides the guide and tells the
 * manager the host paused, and onDestroy releases the overlay.
 */
package com.drarerix.emoticon.love.screen.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.BaseDialogActivity;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.GuideManager;
import com.drarerix.emoticon.love.screen.OverlayFrameLayout;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;

public class LauncherNormalGuideActivity extends BaseDialogActivity implements ResultListener {

    /**
     * Posting this name through EventBus makes onResult finish the activity.
     */
    public static String eventDismiss = "normal_guide_event_dismiss";
    private FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ix);

        container = (FrameLayout) findViewById(R.id.l_);
        container.removeAllViews();
        OverlayFrameLayout overlayLayout = LauncherFloatWindowManager.getInstance().overlay;
        if (container == null || overlayLayout == null) {
            finish();
            return;
        }
        // A view can have only one parent, and adding it while still attached elsewhere throws, so
        // it is detached first.
        if (overlayLayout.getParent() != null) {
            ViewParent parent = overlayLayout.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(overlayLayout);
            }
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        container.addView(overlayLayout, lp);
        overlayLayout.setActive(LauncherFloatWindowManager.getInstance().isActive());

        EventBus.addObserver(eventDismiss, this);
    }

    @Override
    public void onAttachedToWindow() {
        // Cleared before super runs so the base class's attach handling sees the new value.
        autoAttach = false;
        super.onAttachedToWindow();
        Window window = getWindow();
        FeatureFlags2.applyWindowFlags(window);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the overlay here frees it to be adopted by another host later.
        container.removeAllViews();
        EventBus.removeObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // No enter animation; s is played on exit.
        overridePendingTransition(0, R.anim.s);
        GuideManager.getInstance().hide();
        LauncherFloatWindowManager.getInstance().onHostPaused();
    }

    @Override
    public final void onResult(String name, ScreenResult result) {
        if (TextUtils.equals(name, eventDismiss)) {
            finish();
        }
    }
}
