/*
 * A page marker that stacks an active image over an idle image. PageIndicator switches the marker
 * between the two looks by fading and scaling the images against each other. Both images are
 * looked up in onFinishInflate, so the marker has to be inflated from a layout containing both ids
 * before either image is touched.
 */
package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.R;

public class PageIndicatorMarker extends FrameLayout {
    ImageView activeImage;
    ImageView idleImage;
    boolean active;

    public PageIndicatorMarker(Context context) {
        this(context, null);
    }

    public PageIndicatorMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorMarker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        active = false;
    }

    @Override
    protected void onFinishInflate() {
        activeImage = (ImageView) findViewById(R.id.b3r);
        idleImage = (ImageView) findViewById(R.id.b3q);
    }

    /**
     * With stateChanged true, running animations are cancelled and the idle look is applied at
     * once. Otherwise, over 175 ms the idle image fades in while the active image fades out and
     * shrinks to half size.
     */
    final void setActiveState(boolean stateChanged) {
        if (stateChanged) {
            idleImage.animate().cancel();
            idleImage.setAlpha(1.0f);
            activeImage.animate().cancel();
            activeImage.setAlpha(0.0f);
            activeImage.setScaleX(0.5f);
            activeImage.setScaleY(0.5f);
        } else {
            idleImage.animate().alpha(1.0f).setDuration(175).start();
            activeImage.animate().alpha(0.0f).scaleX(0.5f).scaleY(0.5f).setDuration(175).start();
        }
        active = false;
    }


}
