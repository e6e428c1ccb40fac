/*
 * Loading overlay whose spinner runs only while the view is attached. On attach it looks up its
 * background and image children, optionally stretches the background to fill the view, gives it a
 * ripple drawable and starts the spin animation; detach stops it.
 */
package com.drarerix.emoticon.love.screen;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A prompt view with spinning loading animation
 */
public final class LoadingOverlayView extends FrameLayout {

    private boolean fillParent;
    private Animation spinAnimation;
    private ImageView loadingImage;

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        View bgView = findViewById(R.id.bg_view);
        // When set, the background fills the whole overlay instead of keeping its own size.
        if (fillParent) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bgView.getLayoutParams();
            lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            bgView.setLayoutParams(lp);
        }
        // The 4 dp size is converted to pixels so it scales with screen density.
        bgView.setBackgroundDrawable(DrawableFactory.createRipple(0xCC000000,
                DisplayUtils2.dpToPx(4f), false));

        loadingImage = (ImageView) findViewById(R.id.dialog_loading_image_view);
        spinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ae);
        loadingImage.startAnimation(spinAnimation);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // The animation is cleared and dropped on detach; attaching loads it again.
        super.onDetachedFromWindow();
        loadingImage.clearAnimation();
        spinAnimation = null;
    }

    /**
     * Built on the application context rather than an activity.
     */
    protected LoadingOverlayView() {
        super(MainApplication.getAppContext());
    }
}
