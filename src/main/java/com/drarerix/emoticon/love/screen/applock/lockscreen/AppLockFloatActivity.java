package com.drarerix.emoticon.love.screen.applock.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.AppLockMonitor;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;

/**
 * Shows the monitor's lock window as a full-screen activity when the app may not draw over other
 * apps. The window posts hideEvent when it is unlocked, which closes this activity.
 */
public class AppLockFloatActivity extends Activity implements ResultListener {
    public static String hideEvent = "event_hide_app_lock_float_window";
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ix);
        container = (FrameLayout) findViewById(R.id.l_);
        AppLockFloatWindow window = AppLockMonitor.getInstance().lockWindow;
        if (window == null) {
            finish();
            return;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        container.addView(window, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        EventBus.addObserver(hideEvent, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves the locked app for the home screen instead of revealing it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (container != null) {
            container.removeAllViews();
        }
        EventBus.removeObserver(this);
    }

    @Override
    public void onResult(String eventName, ScreenResult result) {
        if (TextUtils.equals(eventName, hideEvent)) {
            finish();
        }
    }
}
