/*
 * Guide view that inflates R.layout.rs and, once setHelper is called, shows itself after 1200 ms,
 * or at once when showContentImmediately is set. It then animates the title and detail children in
 * through startAnimations. startAnimations is static and works on any root holding those ids: the
 * title fades and slides up immediately and the detail 1200 ms later. This view reports itself as
 * not dismissable.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

/**
 * Guide view that fades in its content with an animation.
 */
public final class SetAsDefaultAnimView extends PermissionGuideView {

    public SetAsDefaultAnimView(Context context) {
        super(context);
        inflate(context, R.layout.rs, this);
    }

    @Override
    public void setHelper(CardInfo cardInfo) {
        postDelayed(new Runnable() {

            @Override
            public void run() {
                setVisibility(VISIBLE);

                final View animRoot = findViewById(R.id.a_p);
                // A layout without R.id.a_p still becomes visible but gets no animation.
                if (animRoot != null) {
                    startAnimations(animRoot);
                }
            }
        }, showContentImmediately ? 0 : 1200);
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

    /**
     * Each child is animated only if found, so a missing title or detail is skipped without
     * affecting the other.
     */
    static void startAnimations(View animRoot) {
        final View titleView = animRoot.findViewById(R.id.b_b);
        if (titleView != null) {
            ValueAnimator animator;
            titleView.setVisibility(VISIBLE);

            // Start values are applied before the animator starts, so the first drawn frame
            // already matches the animation's beginning.
            titleView.setAlpha(0);
            titleView.setTranslationY(30);

            animator = AnimatorFactory.createAnimator(titleView, new PropertyValuesHolder[]{
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 30, 0)});
            animator.setInterpolator(BezierInterpolators.create(0.17f, 0.17f, 0.35f, 1));
            animator.start();
        }

        final View detailView = animRoot.findViewById(R.id.b_c);
        if (detailView != null) {
            ValueAnimator animator;
            detailView.setVisibility(VISIBLE);

            detailView.setAlpha(0);
            detailView.setTranslationY(30);

            animator = AnimatorFactory.createAnimator(detailView, new PropertyValuesHolder[]{
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 30, 0)});
            animator.setInterpolator(BezierInterpolators.create(0.17f, 0.17f, 0.35f, 1));
            // The 1200 ms delay makes the detail follow the title, whose animator has no delay.
            animator.setStartDelay(1200);
            animator.start();
        }
    }
}
