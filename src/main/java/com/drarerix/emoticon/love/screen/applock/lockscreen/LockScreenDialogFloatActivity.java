/*
 * Hosts the shared relock or unlock dialog view from AppLockMonitor inside this activity's frame.
 * onCreate picks the view from the type extra, moves it into the container and subscribes to the
 * dismiss event, or finishes at once if no view is available. Receiving that event finishes the
 * activity, and onDestroy detaches the view and unsubscribes.
 */
package com.drarerix.emoticon.love.screen.applock.lockscreen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.AppLockMonitor;
import com.drarerix.emoticon.love.screen.BaseDialogActivity;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;

public class LockScreenDialogFloatActivity extends BaseDialogActivity implements ResultListener {

    /**
     * A missing extra defaults to 1, which selects the unlock dialog; only 2 selects the relock
     * dialog.
     */
    static String typeExtraKey = "type"; // 锁屏和重锁的Extra表示都用type

    private FrameLayout container;

    private LockScreenDialogFloatWindow floatWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ix);

        container = (FrameLayout) findViewById(R.id.l_);
        container.removeAllViews();

        int type = getIntent().getIntExtra(typeExtraKey, 1);
        AppLockMonitor manager = AppLockMonitor.getInstance();
        floatWindow = type == 2 ? manager.relockDialog : manager.unlockDialog;
        if (container != null && floatWindow != null) {
            ViewGroup.LayoutParams windowParam = floatWindow.getWindowParam();
            // A view can have only one parent, so the shared window is detached from any previous
            // host before it is added here.
            if (floatWindow.getParent() instanceof ViewGroup) {
                ((ViewGroup) floatWindow.getParent()).removeView(floatWindow);
            }
            container.addView(floatWindow, windowParam);

            EventBus.addObserver(dismissEventName, this);
        } else {
            finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the shared view so the next host can take it.
        container.removeAllViews();
        EventBus.removeObserver(this);
    }

    public static String dismissEventName = "event_dismiss";

    @Override
    public final void onResult(String eventName, ScreenResult result) {
        if (TextUtils.equals(eventName, dismissEventName)) {
            finish();
        }
    }
}
