/*
 * Layout holding two shutter views, one shown and one hidden through alpha. It keeps in
 * package-visible fields the AnimatorSet that animates them and a callback to run when that
 * animation ends. resetShutters puts both alphas back and drops any running animation.
 */
package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarerix.emoticon.love.screen.R;

public class ShuttersView extends RelativeLayout {

    View visibleShutter;
    View hiddenShutter;

    Runnable animationEndAction;
    AnimatorSet animator;
    
    public ShuttersView(Context context) { super(context); }

    public ShuttersView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ShuttersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Found only after inflation, so resetShutters must not be called before onFinishInflate.
        visibleShutter = findViewById(R.id.apn);
        hiddenShutter = findViewById(R.id.apo);
    }

    public void setOnAnimationEnd(Runnable action) { animationEndAction = action; }

    /**
     * The alphas are set first; cancel can then fire an attached cancel listener that sets the
     * same values. The field is nulled so that a later animation starts fresh.
     */
    public final void resetShutters() {
        hiddenShutter.setAlpha(0.0F);
        visibleShutter.setAlpha(1.0F);
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
