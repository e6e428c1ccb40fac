/*
 * Second stage of the rewarded unlock, started when the 840 ms wobble ends. The uncollected icon
 * bursts outward while fading, the collected icon fades and settles in, and the highlight pulses,
 * shrinks and fades. When the highlight finishes, the collected icon grows to 1.2 and flies along
 * the same rate-scaled path ToyView uses. After that flight the overlay container is removed, the
 * guide becomes GONE and its listener receives onCancel, so unlockListener must be set.
 */
package com.drarerix.emoticon.love.screen.lucky.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.DisplayUtils2;

final class UnlockGuideView$2 extends AnimatorListenerAdapter {
    final UnlockGuideView guideView;
    /**
     * Roles as passed by UnlockGuideView$1: the view with the uncollected drawable, the view with
     * the collected drawable, the decor image, and the inflated overlay holding them.
     */
    final ImageView uncollectedIcon;
    final ImageView collectedIcon;
    final View highlight;
    final ViewGroup container;

    UnlockGuideView$2( UnlockGuideView guideView,  ImageView uncollectedIcon,
       ImageView collectedIcon,
       View highlight,
       ViewGroup container){
        super();
        this.guideView = guideView;
        this.uncollectedIcon = uncollectedIcon;
        this.collectedIcon = collectedIcon;
        this.highlight = highlight;
        this.container = container;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        // The uncollected icon grows to 4.5 times its size while fading out over 200 ms.
        uncollectedIcon.animate().alpha(0f).setDuration(200).scaleX(4.5F).scaleY(4.5F).start();
        // The icon's five scale keyframes are 125 ms apart and settle from 1.3 to 1, while its six
        // alpha keyframes are 100 ms apart, so it is fully opaque 200 ms in.
        PropertyValuesHolder scaleXIconHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2F, 1.3F, 1.2F, 1.1F, 1F);
        PropertyValuesHolder scaleYIconHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2F, 1.3F, 1.2F, 1.1F, 1F);
        PropertyValuesHolder alphaIconHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0F, 0.5F, 1F, 1F, 1F, 1F);
        ObjectAnimator iconAnimator = ObjectAnimator.ofPropertyValuesHolder(collectedIcon, scaleXIconHolder, scaleYIconHolder, alphaIconHolder);
        iconAnimator.setDuration(500);
        iconAnimator.start();
        // The eight scale keyframes (about 114 ms apart) shrink the highlight to 0.7, and the nine
        // alpha keyframes, 100 ms apart, keep it opaque until 500 ms and reach 0 at 800 ms.
        PropertyValuesHolder scaleXHighlightHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2F, 1.3F, 1.2F, 1.1F, 1F, 0.9F, 0.8F, 0.7F);
        PropertyValuesHolder scaleYHighlightHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2F, 1.3F, 1.2F, 1.1F, 1F, 0.9F, 0.8F, 0.7F);
        PropertyValuesHolder alphaHighlightHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 1F, 1F, 1F, 1F, 1F, 1F, 0.66F, 0.33F, 0F);
        ObjectAnimator decorImageAnimator = ObjectAnimator.ofPropertyValuesHolder(highlight,
                scaleXHighlightHolder,
                scaleYHighlightHolder,
                alphaHighlightHolder);
        decorImageAnimator.setDuration(800);

        // The set holds only the highlight animator, so its listener fires at 800 ms, after the
        // 500 ms icon animation has already finished.
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(decorImageAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animate to Nav Box
                int width = DisplayUtils2.getScreenWidth(guideView.getContext());
                int screenWidth = width / 2;
                // The scale factors are derived as in ToyView, using the collected icon's
                // on-screen position. Example: top 900 and height 200 on a 1920 px screen with
                // dpToPx(52) of 156 give rate2 = (1920 - 900 - 100 - 156) / 833 ≈ 0.917.
                final float rate = (screenWidth - DisplayUtils2.dpToPxInt(38)) / 450.0F;
                int[] location = new int[2];
                collectedIcon.getLocationOnScreen(location);
                final float rate2 = (DisplayUtils2.getScreenHeight(guideView.getContext()) - location[1] - collectedIcon.getMeasuredHeight() / 2 - DisplayUtils2.dpToPx(52.0F)) / 833.0F;
                collectedIcon.animate().scaleY(1.2F).scaleX(1.2F).setDuration(240)
                        .setListener(new AnimatorListenerAdapter() {
                            // After the 240 ms scale-up, the eleven X and Y keyframes, 44 ms
                            // apart, start from the icon's current translation; scale falls from
                            // 1.2 to 0.32 and alpha drops to 0 over the last four keyframes.
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Move
                                PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, collectedIcon.getTranslationX(), 130 * rate, 263 * rate, 364 * rate, 415 * rate, 436 * rate, 442 * rate, 439 * rate, 430 * rate, 421 * rate, 413 * rate);
                                PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, collectedIcon.getTranslationY(), -40 * rate2, -18 * rate2, 78 * rate2, 203 * rate2, 340 * rate2, 467 * rate2, 586 * rate2, 690 * rate2, 775 * rate2, 833 * rate2);
                                // Scale
                                PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2F, 1.10F, 0.98F, 0.87F, 0.76F, 0.65F, 0.55F, 0.47F, 0.38F, 0.32F);
                                PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2F, 1.10F, 0.98F, 0.87F, 0.76F, 0.65F, 0.55F, 0.47F, 0.38F, 0.32F);
                                // Fade out
                                PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1F, 1F, 1F, 1F, 1F, 1F, 0.75F, 0.5f, 0.25F, 0F);
                                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(collectedIcon, holderX, holderY,
                                        holderScaleX, holderScaleY, holderAlpha);
                                animator.setDuration(440);
                                animator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Removing the container drops every overlay view at once;
                                        // the guide is then hidden before its listener is told.
                                        guideView.removeView(container);
                                        guideView.setVisibility(View.GONE);
                                        guideView.unlockListener.onCancel();
                                    }
                                });
                                animator.start();
                            }
                        }).start();
            }
        });
        set.start();
    }
}
