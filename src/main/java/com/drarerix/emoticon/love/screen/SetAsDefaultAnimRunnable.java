/*
 * Reveals a SetAsDefaultGuideView and animates its content in. The view is made visible, and the
 * title and detail children under R.id.a_p fade in from alpha 0 while rising from 30 pixels below.
 * The show time is then recorded for the view's stay-time logging on dismiss.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

final class SetAsDefaultAnimRunnable implements Runnable {

    private final SetAsDefaultGuideView view;

    SetAsDefaultAnimRunnable(SetAsDefaultGuideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        SetAsDefaultGuideView self = view;

        self.setVisibility(View.VISIBLE);

        final View animRoot = self.findViewById(R.id.a_p);
        if (animRoot != null) {
            final View titleView = animRoot.findViewById(R.id.b_b);
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);

                // Set to the animation's start values right after becoming visible, so the view is
                // drawn at those values and not its final ones until the animator runs.
                titleView.setAlpha(0);
                titleView.setTranslationY(30);

                ValueAnimator animator = AnimatorFactory.createAnimator(titleView, new PropertyValuesHolder[]{
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 30, 0)});
                animator.setInterpolator(BezierInterpolators.create(0.17f, 0.17f, 0.35f, 1));
                animator.start();
            }

            final View detailView = animRoot.findViewById(R.id.b_c);
            if (detailView != null) {
                detailView.setVisibility(View.VISIBLE);

                detailView.setAlpha(0);
                detailView.setTranslationY(30);

                ValueAnimator animator = AnimatorFactory.createAnimator(detailView, new PropertyValuesHolder[]{
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 30, 0)});
                animator.setInterpolator(BezierInterpolators.create(0.17f, 0.17f, 0.35f, 1));
                // The detail waits 1200 ms, so it appears after the title, which starts at once.
                animator.setStartDelay(1200);
                animator.start();
            }
        }

        // Recorded after both animations are started; getStayTimeStr measures from this instant,
        // and the field stays 0 until this runs.
        self.showTimeMillis = System.currentTimeMillis();
    }
}
