/*
 * Floating window that inflates a subclass layout into itself, optionally pads its first child by
 * the status bar height, and removes itself through FloatWindowManager on dismiss. It never
 * auto-dismisses. Its window is a portrait overlay that takes no focus and lets touches outside it
 * pass through.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public abstract class InflatedFloatView extends FloatWindowView {
    protected ViewGroup contentView;

    protected abstract int getLayoutResId();

    @Override
    public final boolean shouldAutoDismiss() {
        return false;
    }

    public InflatedFloatView(Context context) {
        this(context, (byte) 0);
    }

    private InflatedFloatView(Context context, byte b) {
        // The constructor chain ends at FloatWindowView(Context, byte); the byte and char
        // arguments only select overloads.
        this(context, '\0');
    }

    private InflatedFloatView(Context context, char c) {
        super(context, (byte) 0);
        // getLayoutResId and shouldPadStatusBar run inside the constructor, before subclass fields
        // are set, so overrides must not rely on those fields. With this as root, View.inflate
        // returns this, so contentView is this view and child 0 is the inflated layout.
        this.contentView = (ViewGroup) View.inflate(getContext(), getLayoutResId(), this);
        if (shouldPadStatusBar()) {
            // Child 0 gets this view's padding with the status bar height added to the top.
            this.contentView.getChildAt(0).setPadding(this.contentView.getPaddingLeft(), this.contentView.getPaddingTop() + DisplayUtils2.getStatusBarHeight(getContext()), this.contentView.getPaddingRight(), this.contentView.getPaddingBottom());
        }
    }

    protected boolean shouldPadStatusBar() {
        return true;
    }

    protected void onBeforeDismiss() {
    }

    @Override
    public void dismiss() {
        onBeforeDismiss();
        FloatWindowManager.getInstance().remove(this);
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        // A new object is built and set on the view on every call; its width and height default to
        // MATCH_PARENT.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        setLayoutParams(layoutParams);
        return layoutParams;
    }
}
