/*
 * Welcome step of the hide apps guide, holding a ShuttersView and the AnimatorSet that plays on
 * it. hide() returns both to a transparent, reset state so the guide can start over. The view
 * swallows every touch.
 */
package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.R;

/**
 * Welcome screen of the hide apps guide.
 */
public class HideAppsGuideWelcomeView extends LinearLayout {

    ShuttersView shuttersView;
    /**
     * hide cancels this set and clears it to null.
     */
    AnimatorSet animatorSet;

    public HideAppsGuideWelcomeView(Context context) {
        this(context, null);
    }

    public HideAppsGuideWelcomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideAppsGuideWelcomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        shuttersView = (ShuttersView) findViewById(R.id.apm);
    }

    /**
     * Hides this welcome view at once, resets the shutters and cancels a running animation.
     */
    public final void hide() {
        // Alpha 0 on the header and on the shutters, so the next showing starts from transparent.
        findViewById(R.id.apl).setAlpha(0);
        shuttersView.setAlpha(0);
        shuttersView.resetShutters();
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch so it doesn't reach views below.
        return true;
    }

}
