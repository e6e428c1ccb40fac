/*
 * Shows an ad placeholder in one of two layouts: the static layout that the constructor inflates,
 * or a flip-book layout that setState swaps in. When the view is attached, onAttachedToWindow
 * starts the animation for the current state. It then posts the caller's callback after a fixed
 * delay: 300 ms for static and 960 ms for the flip book. Detaching stops the animations and nulls
 * the callback, so a delayed run that is still pending does nothing. setState has to come before
 * attachment for its layout and timing to take effect.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.view.FlipBookAdLoadingView;
import com.drarerix.emoticon.love.screen.view.FlipBookAdLoadingView$1;
import com.drarerix.emoticon.love.screen.view.FlipBookAdLoadingView$2;
import com.drarerix.emoticon.love.screen.view.InsettableFrameLayout;

public final class AdContainerView extends InsettableFrameLayout {
    /**
     * Set by setState and cleared on detach; the delayed runnables read it at run time rather than
     * capturing it.
     */
    private Runnable callback;
    /**
     * Loaded in the constructor, nulled on detach, and reloaded on the next attach if needed.
     */
    private Animation animation;
    private FlipBookAdLoadingView flipBookView;
    private ImageView iconView;
    /**
     * Starts as TYPE_STATIC to match the layout the constructor inflates.
     */
    private int state = State.TYPE_STATIC;

    public AdContainerView(Context context) {
        super(context, null);
        LayoutInflater.from(getContext()).inflate(R.layout.dv, this);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.ae);
    }


    /**
     * Only TYPE_FLIP_BOOK changes the children, replacing them with the flip-book layout; any
     * other value just records the state and callback.
     */
    public final void setState(int newState, Runnable callback) {
        state = newState;
        this.callback = callback;

        switch (newState) {
            case State.TYPE_FLIP_BOOK:
                removeAllViews();
                LayoutInflater.from(getContext()).inflate(R.layout.j6, this);
                flipBookView = findViewById(R.id.an5);
                break;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        switch (state) {
            case State.TYPE_STATIC:
                findViewById(R.id.ki).setBackground(DrawableFactory.createRipple(Integer.MIN_VALUE, DisplayUtils2.dpToPx(4.0f), false));
                iconView = findViewById(R.id.kj);
                if (animation == null) {
                    animation = AnimationUtils.loadAnimation(getContext(), R.anim.ae);
                }
                iconView.startAnimation(animation);
                if (callback != null) {
                    // The run checks callback again because a detach during the 300 ms wait sets
                    // it to null.
                    postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (AdContainerView.this.callback != null) {
                                AdContainerView.this.callback.run();
                            }
                        }
                    }, 300L);
                }
                break;

            case State.TYPE_FLIP_BOOK:
                findViewById(R.id.an4).setBackground(DrawableFactory.createRipple(0x66000000, DisplayUtils2.dpToPx(4.0f), false));
                // Posted to a later turn of the message queue; cards 6 down to 3 start flipping
                // 120 ms apart (0, 120, 240, 360 ms).
                post(new Runnable() {
                    @Override
                    public final void run() {
                        FlipBookAdLoadingView view = flipBookView;
                        view.flipCard(view.card6, 0L);
                        view.flipCard(view.card5, 120L);
                        view.flipCard(view.card4, 240L);
                        view.flipCard(view.card3, 360L);
                        view.handler.postDelayed(new FlipBookAdLoadingView$1(view), 650L);
                        view.handler.postDelayed(new FlipBookAdLoadingView$2(view), 550L);
                    }
                });
                if (callback != null) {
                    // Fires 960 ms after attach, later than the last flip-book step, which is
                    // scheduled 650 ms after the posted start.
                    postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (AdContainerView.this.callback != null) {
                                AdContainerView.this.callback.run();
                            }
                        }
                    }, 960L);
                }
                break;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (iconView != null) {
            iconView.clearAnimation();
        }
        // Dropping the animation makes the next attach load a fresh one.
        animation = null;
        if (flipBookView != null) {
            flipBookView.release();
        }
        callback = null;
    }

    public static final class State {

        public static final int TYPE_STATIC = 1;
        public static final int TYPE_FLIP_BOOK = 2;
        public static final int TYPE_THIRD = 3;
        private static final int[] ALL_TYPES = new int[]{TYPE_STATIC, TYPE_FLIP_BOOK, TYPE_THIRD};

        public static int[] getValues() {
            // Returns a copy so callers cannot alter the shared array.
            return ALL_TYPES.clone();
        }

        protected State() {
        }
    }

}
