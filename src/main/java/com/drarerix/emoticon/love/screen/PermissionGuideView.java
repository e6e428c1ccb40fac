/*
 * Float-window view for a permission guide. It starts invisible, becomes visible after setHelper
 * with its action panel sliding up, and slides itself down on dismiss. Both show and dismiss post
 * an event on EventBus. Touches and the back key drive LauncherFloatWindowManager.setActive, and
 * subclasses decide through isDismissable which value a touch passes.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager;

public abstract class PermissionGuideView extends FrameLayout implements FloatWindowCallback {

    protected abstract boolean isDismissable();

    protected boolean showContentImmediately;

    public PermissionGuideView(Context context) {
        super(context);
        // The view stays invisible until the delayed runnable posted by setHelper makes it
        // visible.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent touchEvent) {
        // Any touch passes !isDismissable() to setActive. Returning false leaves the event
        // unconsumed.
        LauncherFloatWindowManager.getInstance().setActive(!isDismissable());
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean z = true;
        // Only a back-key release is intercepted: it sets the window active and is reported as
        // handled. Every other key event goes through normal dispatch.
        if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            z = super.dispatchKeyEvent(keyEvent);
        } else {
            LauncherFloatWindowManager.getInstance().setActive(true);
        }
        return z;
    }

    @Override
    public void setHelper(CardInfo helper) {
        // The reveal delay is 0 ms if setShowContentImmediately(true) was called beforehand,
        // otherwise 1200 ms. The show event below is posted at once, before the view becomes
        // visible.
        postDelayed(new Runnable() {
            @Override
            final public void run() {
                setVisibility(View.VISIBLE);
                View actionView = findViewById(R.id.a_p);
                if (actionView != null) {
                    // The panel starts one full height below its resting place and animates back
                    // to zero over 300 ms, so it slides in from the bottom.
                    actionView.setTranslationY((float) actionView.getHeight());
                    actionView.animate().translationY(0.0F).
                            setDuration(300).setInterpolator(AnimatorFactory.DECELERATE).start();
                }
            }
        }, showContentImmediately ? 0 : 1200);
        EventBus.post("permission_guide_dialog_show");
    }

    public void setShowContentImmediately(boolean b) {
        showContentImmediately = b;
    }

    public void dismiss() {
        // The height is read once before animating, and the view moves down by that amount in
        // proportion to the fraction. For example, at fraction 0.5 a 600 px view sits 300 px
        // lower.
        final int startY = getHeight();
        ValueAnimator dismissAnim = AnimatorFactory.ofFloat(0.0F, 1.0F);
        dismissAnim.setDuration(300);
        dismissAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                setTranslationY(((float) startY) * valueAnimator.getAnimatedFraction());
            }
        });
        dismissAnim.start();
        EventBus.post("permission_guide_dialog_dismiss");
    }
}
