package com.drarerix.emoticon.love.screen.applock.settings;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.view.LockPatternView;
import com.drarerix.emoticon.love.screen.applock.view.PINIndicatorView;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;

/**
 * Asks for the app lock password (pattern or PIN, as set) before a protected change. Shown over
 * other apps with addToWindow, or as the content of IdentityActivity.
 */
public class IdentityFloatWindow extends LinearLayout {

    public interface OnIdentitySuccessListener {
        void onIdentitySuccess();
    }

    private final WindowManager windowManager;
    private OnIdentitySuccessListener listener;
    private boolean added;
    LockPatternView patternView;
    PINIndicatorView pinIndicator;
    TextView titleView;

    public IdentityFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.identity_title);
        patternView = (LockPatternView) findViewById(R.id.identity_pattern);
        pinIndicator = (PINIndicatorView) findViewById(R.id.identity_pin_indicator);
        PINKeyboardView keyboard = (PINKeyboardView) findViewById(R.id.identity_pin_keyboard);
        boolean pattern = AppLockProvider.getDisplayMode() == 101;
        patternView.setVisibility(pattern ? VISIBLE : GONE);
        pinIndicator.setVisibility(pattern ? GONE : VISIBLE);
        keyboard.setVisibility(pattern ? GONE : VISIBLE);
        titleView.setText(pattern ? R.string.j5 : R.string.j7);
        patternView.setPathHide(AppLockProvider.isPathHidden());
        patternView.setGestureFinishListener((count, password) -> check(password, AppLockProvider.getPatternPassword()));
        keyboard.setOnKeyboardClickListener(key -> {
            if (key >= 0) {
                pinIndicator.append(key);
            } else {
                pinIndicator.removeLast();
            }
        });
        pinIndicator.setOnPINFinishedListener(pin -> check(pin, AppLockProvider.getPinPassword()));
        findViewById(R.id.identity_close).setOnClickListener(v -> removeFromWindow());
    }

    private void check(String entered, String password) {
        if (entered.equals(password)) {
            patternView.setState(2);
            pinIndicator.setState(2);
            if (listener != null) {
                listener.onIdentitySuccess();
            }
        } else {
            patternView.setState(3);
            pinIndicator.reset();
            titleView.setText(R.string.identity_wrong);
        }
    }

    public void setOnIdentitySuccessListener(OnIdentitySuccessListener listener) {
        this.listener = listener;
    }

    /** Sets what the close button does when this view is an activity's content. */
    public void setOnCloseListener(View.OnClickListener closeListener) {
        findViewById(R.id.identity_close).setOnClickListener(closeListener);
    }

    public void addToWindow() {
        if (added) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        try {
            windowManager.addView(this, params);
            added = true;
        } catch (RuntimeException e) {
            added = false;
        }
    }

    public void removeFromWindow() {
        if (!added) {
            return;
        }
        try {
            windowManager.removeViewImmediate(this);
        } catch (RuntimeException ignored) {
            // already gone
        }
        added = false;
    }
}
