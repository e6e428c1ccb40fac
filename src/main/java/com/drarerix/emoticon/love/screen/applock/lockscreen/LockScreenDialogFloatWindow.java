/*
 * Shows a dimmed, full-screen dialog over other apps, made from a title, a description and an
 * optional button. setupContent fills the views and connects their clicks to an ActionListener.
 * show then takes one of two paths: with overlay permission it adds this view to the
 * WindowManager, and without it it starts LockScreenDialogFloatActivity, passing the view's tag as
 * the dialog type. hide undoes whichever path the current permission selects, either removing the
 * view or posting a dismiss event. The isShowing flag is shared by show and hide and tracks only
 * the window path.
 */
package com.drarerix.emoticon.love.screen.applock.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.GuideCardBuilder;
import com.drarerix.emoticon.love.screen.ActivityLauncher;
import com.drarerix.emoticon.love.screen.DialogCancelClickListener;
import com.drarerix.emoticon.love.screen.DialogConfirmClickListener;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.MarginSpec;
import com.drarerix.emoticon.love.screen.PermissionUtils;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.TextRun;

public class LockScreenDialogFloatWindow extends ConstraintLayout {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * True only between a successful addView in show() and a successful removeView in hide().
     */
    private boolean isShowing;

    public LockScreenDialogFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Builds the one LayoutParams instance that every show and hide reuses; the window type is
        // fixed here, so a permission change after construction does not change it.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = getFloatWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The window never takes key focus, touches outside its bounds go to the windows behind
        // it, and the content behind it is dimmed.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Dims the content behind halfway, on a scale from 0 (no dim) to 1 (black).
        layoutParams.dimAmount = 0.5f;
        // WRAP_CONTENT is only the starting size; show() replaces it with MATCH_PARENT before
        // adding the view.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The second check overrides the first. API 26 and up gets TYPE_APPLICATION_OVERLAY. API 23 to
     * 25 gets TYPE_SYSTEM_ERROR when overlays are allowed and TYPE_TOAST otherwise. Below API 23
     * the result is TYPE_SYSTEM_ERROR.
     */
    private int getFloatWindowType() {
        int type;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(MainApplication.getAppContext())) {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        return type;
    }


    final public void setupContent(String title,
                                   String description,
                                   String button,
                                   ActionListener listener) {
        MarginSpec spec = new MarginSpec(R.color.tl, 0, 0, 0, 0, R.color.rj);
        TypedValue out = new TypedValue(); // 用于接收返回值
        // One TypedValue serves both lookups; each getValue overwrites it, so each float is read
        // out before the next lookup.
        getResources().getValue(R.dimen.km, out, true);
        float floatValue = out.getFloat();
        TextRun titleTextRun = new TextRun(title, getResources().getColor(R.color.hz), floatValue);

        getResources().getValue(R.dimen.ki, out, true);
        float descriptionFloatValue = out.getFloat();
        TextRun descriptionTextRun = new TextRun(description, getResources().getColor(R.color.hz), descriptionFloatValue);

        setBackgroundColor(getResources().getColor(R.color.rq));

        GuideCardBuilder.populateBanner(LockScreenDialogFloatWindow.this, getContext(), spec, titleTextRun, descriptionTextRun, 3);

        // The layout must already hold children with ids wu and wv. TextUtils.isEmpty treats null
        // and "" alike, and either one hides the button while INVISIBLE keeps its layout space.
        TextView tvFirstAction = findViewById(R.id.wu);
        if (TextUtils.isEmpty(button)) {
            tvFirstAction.setVisibility(INVISIBLE);
        } else {
            tvFirstAction.setText(button);
            tvFirstAction.setOnClickListener(new DialogCancelClickListener(listener));
        }

        // The close icon gets the confirm listener and the text button gets the cancel listener;
        // both wrap the same ActionListener.
        ImageView close = findViewById(R.id.wv);
        close.setOnClickListener(new DialogConfirmClickListener(listener));
    }

    /**
     * The static invoke helpers do nothing for a null listener, so callers need no null check of
     * their own.
     */
    public static final void invokeFirstAction(ActionListener actionListener) {
        if (actionListener != null) {
            actionListener.onFirstAction();
        }
    }

    public static final void invokeSecondAction(ActionListener actionListener) {
        if (actionListener != null) {
            actionListener.onSecondAction();
        }
    }

    /**
     * A second call while the overlay window is already showing does nothing.
     */
    final public void show() {
        if (isShowing) {
            return;
        }

        // MATCH_PARENT makes the added window, and its dim, cover the whole display.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        boolean floatPermissionGranted = PermissionUtils.hasOverlayPermission(getContext());
        if (floatPermissionGranted) {
            try {
                windowManager.addView(this, layoutParams);
            } catch (SecurityException | IllegalStateException e) {
                e.printStackTrace();
                return;
            }
        } else {
            Intent intent = new Intent(getContext(), LockScreenDialogFloatActivity.class);
            // getTag() must hold a value whose string form is an integer; a null tag or
            // non-numeric text throws here.
            intent.putExtra(LockScreenDialogFloatActivity.typeExtraKey, Integer.valueOf(getTag().toString()));
            ActivityLauncher.launch(getContext(), intent);
            // The activity can be closed without hide(), so isShowing is not set for it.
            return;
        }

        isShowing = true;
    }

    final public void hide() {
        // Permission is read again here rather than remembered from show(), so the current
        // permission state picks the removal path.
        boolean floatPermissionGranted = PermissionUtils.hasOverlayPermission(getContext());
        // The activity path never sets isShowing, so its dismiss event is always posted.
        if (!isShowing && floatPermissionGranted) {
            return;
        }
        if (floatPermissionGranted) {
            try {
                windowManager.removeView(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else {
            EventBus.post(LockScreenDialogFloatActivity.dismissEventName);
        }

        isShowing = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Returns the same instance that show() changes and passes to WindowManager, so edits made
     * through it apply on the next addView.
     */
    ViewGroup.LayoutParams getWindowParam() {
        return layoutParams;
    }


    /**
     * Receives the dialog's two actions; invokeFirstAction and invokeSecondAction call these only
     * for a non-null listener.
     */
    public interface ActionListener {
        void onFirstAction();

        void onSecondAction();
    }
}
