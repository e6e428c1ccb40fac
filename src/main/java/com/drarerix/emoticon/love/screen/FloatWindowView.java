/*
 * Base for views shown as separate overlay windows through FloatWindowManager. Subclasses supply
 * dismiss, auto-dismiss behaviour and their window LayoutParams. getDefaultWindowLayoutParams
 * offers a cached full-screen, translucent, portrait overlay setup. isTouchable and
 * isBackKeyDismissable are hooks read by FloatWindowManager.dismissAll and dispatchKeyEvent.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class FloatWindowView extends FrameLayout implements FloatWindowCallback {
    /**
     * Cache for getDefaultWindowLayoutParams; null until its first call.
     */
    private WindowManager.LayoutParams layoutParams;

    public abstract void dismiss();

    public abstract boolean shouldAutoDismiss();

    /**
     * The byte argument only selects this overload; it passes no attributes and no default style.
     */
    public FloatWindowView(Context context, byte b) {
        super(context, null, 0);
        this.layoutParams = null;
    }

    public FloatWindowView(Context context) {
        super(context);
        this.layoutParams = null;
    }

    protected String getGroupTag() {
        return getClass().getSimpleName();
    }

    /**
     * FloatWindowManager.dismissAll removes only views that return true here.
     */
    public boolean isTouchable() {
        return true;
    }

    public boolean isBackKeyDismissable() {
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // A back-key release is consumed only when the view allows back
        // dismissal. Here it dismisses the view.
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP || !isBackKeyDismissable()) {
            return super.dispatchKeyEvent(keyEvent);
        }
        dismiss();
        return true;
    }

    protected WindowManager.LayoutParams getDefaultWindowLayoutParams() {
        // Built once; later calls return the same object, including any changes callers made to
        // it.
        if (this.layoutParams == null) {
            this.layoutParams = new WindowManager.LayoutParams();
            this.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.layoutParams.format = PixelFormat.TRANSLUCENT;
            this.layoutParams.gravity = Gravity.TOP;
            this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // From API 26, app overlay windows must use TYPE_APPLICATION_OVERLAY.
            this.layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // API levels 19 to 23 use TYPE_TOAST instead of TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            // The window spans the full width (MATCH_PARENT) and the full window height.
            this.layoutParams.height = DisplayUtils2.getWindowHeight(getContext());
            // OR keeps flags already set; fullscreen hides the status bar and no-limits lets the
            // window extend past the screen edges.
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | this.layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From API 19 the status and navigation bars are also made translucent.
                this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }
        }
        return this.layoutParams;
    }

    @Override
    public abstract WindowManager.LayoutParams getLayoutParams();
}
