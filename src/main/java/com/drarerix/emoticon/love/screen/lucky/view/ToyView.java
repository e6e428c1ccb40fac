/*
 * A card layout that, once inflated, styles its title and hides every child, and on exit plays a
 * chain of stages: a press pulse on the play button, a fade of the card, then a flight of the toy
 * image while the host's nav box bounces. Each stage starts from the end listener of the one
 * before it, so callbacks fix the order. The exit path casts getContext() to LuckyActivity, so the
 * view must be hosted directly by that activity. isExiting blocks a second run until the flight
 * completes.
 */
package com.drarerix.emoticon.love.screen.lucky.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ToyViewClickListener;
import com.drarerix.emoticon.love.screen.lucky.LuckyActivity;
import com.drarerix.emoticon.love.screen.lucky.LuckyActivity$2;

public class ToyView extends LinearLayout {

    public ImageView toyImage;
    public TextView titleText;
    public View decorLeft, decorRight, decorTop, decorBottom;
    public View playButton;
    public View footerView;

    // animatable parameters
    public boolean isAnimating;
    /**
     * Null unless assigned elsewhere. The exit cancels bounceAnimator at once, and glowAnimator
     * and sparkleAnimator only after the fade stage, in each case only when it is non-null.
     */
    public ObjectAnimator bounceAnimator, glowAnimator, sparkleAnimator;

    public ToyView(Context context) {
        this(context, null);
    }

    public ToyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the XML children exist, so each id below must be present in the inflated
        // layout, or the calls that follow throw NullPointerException.
        super.onFinishInflate();
        toyImage = (ImageView) findViewById(R.id.ayi);
        titleText = (TextView) findViewById(R.id.br);
        decorLeft = findViewById(R.id.ayf);
        decorRight = findViewById(R.id.ayg);
        decorTop = findViewById(R.id.aye);
        decorBottom = findViewById(R.id.ayd);
        playButton = findViewById(R.id.ayj);
        footerView = findViewById(R.id.ayh);
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MergeProLight-Bold.otf");
        titleText.setTypeface(typeface, Typeface.NORMAL);
        Paint paint = titleText.getPaint();
        // The shader spans one line height vertically with REPEAT tiling, so every line of a
        // multi-line title gets the same band; it is built once from the current line height.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, titleText.getLineHeight(), 0xfffaee2d, 0xffff6600, Shader.TileMode.REPEAT);
        paint.setShader(linearGradient);
        playButton.setOnClickListener(new ToyViewClickListener(this));
        // Starts fully transparent, with the decorations at half scale.
        resetViews();
    }

    /**
     * Besides the initial hidden state, this also undoes what the exit flight leaves on toyImage
     * (translation, scale 0.32, alpha 0), returning the image to its layout position.
     */
    public final void resetViews() {
        toyImage.setAlpha(0f);
        toyImage.setTranslationX(0);
        toyImage.setTranslationY(0);
        toyImage.setScaleX(1f);
        toyImage.setScaleY(1f);
        titleText.setAlpha(0f);
        decorLeft.setAlpha(0f);
        decorRight.setAlpha(0f);
        decorTop.setAlpha(0f);
        decorBottom.setAlpha(0f);
        playButton.setAlpha(0f);
        footerView.setAlpha(0f);
        decorLeft.setScaleX(0.5F);
        decorLeft.setScaleY(0.5F);
        decorRight.setScaleX(0.5F);
        decorRight.setScaleY(0.5F);
        decorTop.setScaleX(0.5F);
        decorTop.setScaleY(0.5F);
        decorBottom.setScaleX(0.5F);
        decorBottom.setScaleY(0.5F);
    }

    /**
     * Set on entry and cleared only in the final flight listener when awardView is non-null; until
     * then further calls return at once.
     */
    private boolean isExiting;
    public final void playExitAnimation() {
        if (isExiting) {
            return;
        }
        isExiting = true;
        // begin exit animation
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.9f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.9f, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(playButton, pvhX, pvhY);
        objectAnimator.setDuration(240);
        objectAnimator.start();

        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
        // All six fades wait 320 ms, so they begin after the 240 ms pulse and end together at 560
        // ms.
        playButton.animate().alpha(0f).setDuration(240).setStartDelay(320).start();
        decorLeft.animate().alpha(0f).setDuration(240).setStartDelay(320).start();
        decorRight.animate().alpha(0f).setDuration(240).setStartDelay(320).start();
        decorTop.animate().alpha(0f).setDuration(240).setStartDelay(320).start();
        decorBottom.animate().alpha(0f).setDuration(240).setStartDelay(320).start();
        titleText.animate().alpha(0f).setDuration(240).setStartDelay(320).start();
        // Only the footer fade carries the next-stage listener; the six fades share a delay and a
        // duration, so it fires once the whole card has faded.
        footerView.animate().alpha(0f).setDuration(240).setStartDelay(320)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (glowAnimator != null) {
                        glowAnimator.cancel();
                    }
                    if (sparkleAnimator != null) {
                        sparkleAnimator.cancel();
                    }
                    decorLeft.clearAnimation();
                    decorTop.clearAnimation();
                    // Animate to Nav Box
                    int screenWidth = DisplayUtils2.getScreenWidth(getContext()) / 2;
                    final float rate = (screenWidth - DisplayUtils2.dpToPxInt(38)) / 450.0F;
                    int[] location = new int[2];
                    toyImage.getLocationOnScreen(location);
                    // The final Y keyframe, 833 * rate2, equals the distance from the image's
                    // centre down to dpToPx(52) above the screen bottom. Example: height 1920, top
                    // 800, measured height 300 and 156 give 1920 - 800 - 150 - 156 = 814, so rate2
                    // ≈ 0.977.
                    final float rate2 = (DisplayUtils2.getScreenHeight(getContext()) - location[1] - toyImage.getMeasuredHeight() / 2 - DisplayUtils2.dpToPx(52.0F)) / 833.0F;
                    // The 1.2 scale-up comes first, and the flight's scale keyframes start at 1.2,
                    // so there is no jump between the two.
                    toyImage.animate().scaleY(1.2F).scaleX(1.2F).setDuration(240)
                            .setListener(new AnimatorListenerAdapter() {
                        // The eleven X and Y keyframes, 44 ms apart over 440 ms, start from the
                        // current translation. X overshoots to 442 * rate and eases back to 413 *
                        // rate, while Y rises to -40 * rate2 and then falls to 833 * rate2.
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Move
                            PropertyValuesHolder holderX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, toyImage.getTranslationX(), 130 * rate, 263 * rate, 364 * rate, 415 * rate, 436 * rate, 442 * rate, 439 * rate, 430 * rate, 421 * rate, 413 * rate);
                            PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, toyImage.getTranslationY(), -40 * rate2, -18 * rate2, 78 * rate2, 203 * rate2, 340 * rate2, 467 * rate2, 586 * rate2, 690 * rate2, 775 * rate2, 833 * rate2);
                            // Scale
                            PropertyValuesHolder holderScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2F, 1.10F, 0.98F, 0.87F, 0.76F, 0.65F, 0.55F, 0.47F, 0.38F, 0.32F);
                            PropertyValuesHolder holderScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2F, 1.10F, 0.98F, 0.87F, 0.76F, 0.65F, 0.55F, 0.47F, 0.38F, 0.32F);
                            // Fade out
                            PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1F, 1F, 1F, 1F, 1F, 1F, 0.75F, 0.5f, 0.25F, 0F);
                            // All five holders share one animator, so they stay in step. The ten
                            // scale keyframes (about 49 ms apart) shrink the image from 1.2 to
                            // 0.32, and alpha stays at 1 until the last four.
                            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(toyImage, holderX, holderY,
                                    holderScaleX, holderScaleY, holderAlpha);
                            animator.setDuration(440);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The tip hidden during the flight is restored first; then the
                                    // activity records the toy, refreshes the count and dismisses
                                    // the award, in that order.
                                    AwardView awardView = ((LuckyActivity) getContext()).awardView;
                                    if (awardView != null) {
                                        View geniusRewardView = awardView.getSizeAdapter().findViewById(R.id.a_w);
                                        geniusRewardView.setAlpha(1F);
                                        ((LuckyActivity) getContext()).onToyCollected();
                                        ((LuckyActivity) getContext()).refreshToyCount();
                                        ((LuckyActivity) getContext()).dismissAward("Close");
                                        isExiting = false;
                                    }
                                }
                            });
                            animator.start();
                            // Bounce
                            LuckyActivity activity = (LuckyActivity) getContext();
                            // The bounce starts 320 ms into the 440 ms flight and lasts 320 ms, so
                            // it ends 200 ms after the image arrives; X peaks at 1.2 and Y at 1.1
                            // at its midpoint.
                            ObjectAnimator boxAnimatorX = ObjectAnimator.ofPropertyValuesHolder(activity.navBox, PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
                                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
                            boxAnimatorX.setStartDelay(320);
                            boxAnimatorX.setDuration(320);
                            boxAnimatorX.addListener(new LuckyActivity$2(activity));
                            boxAnimatorX.start();
                            // Hide Reward Tips
                            AwardView awardView = ((LuckyActivity) getContext()).awardView;
                            if (awardView != null) {
                                final View geniusRewardView = awardView.getSizeAdapter().findViewById(R.id.a_w);
                                if (geniusRewardView != null) {
                                    geniusRewardView.animate().alpha(0f).setDuration(200).start();
                                }
                            }
                        }
                    }).start();
                    // Fade out box label
                    ((LuckyActivity) getContext()).awardView.getBoxView().labelView.animate().alpha(0f).setDuration(240).start();
                }
            }).start();
    }

}
