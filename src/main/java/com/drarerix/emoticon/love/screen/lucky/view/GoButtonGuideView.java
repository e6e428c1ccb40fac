/*
 * A guide animation for a ConstraintLayout holding a hand image, an arrow image and a tip bubble.
 * After inflation it builds all animators, plays the hand shrink and arrow fade-in together, then
 * loops a hand pulse and an arrow bounce with 800 ms pauses. On first play it also slides the tip
 * in and bobs it forever. The `attached` flag is shared by every looping listener, and detaching
 * clears it and cancels running animators, which ends the loops.
 */
package com.drarerix.emoticon.love.screen.lucky.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;

public class GoButtonGuideView extends ConstraintLayout {
  private ImageView arrowImage;
  private ObjectAnimator arrowFadeAnimator;
  ObjectAnimator bounceAnimator;
  ObjectAnimator pulseAnimator;
  private ObjectAnimator handScaleAnimator;
  private ImageView handImage;
  private FrameLayout tipLayout;
  private TextView tipText;
  private ObjectAnimator tipEnterAnimator;
  ObjectAnimator tipRepeatAnimator;
  /**
   * Every loop restart checks this flag, so setting it false is what stops the pulse and bounce
   * loops.
   */
  boolean attached;
  private final PrefsManager prefs = PrefsManager.getInstance(AppContext.appContext);

  public GoButtonGuideView(Context context) {
    super(context);
  }

  public GoButtonGuideView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GoButtonGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // These child IDs must exist in the inflated layout, because each view is used below without a
    // null check.
    arrowImage = findViewById(R.id.ayv);
    handImage = findViewById(R.id.ayu);
    tipLayout = findViewById(R.id.ayr);
    tipText = findViewById(R.id.ayt);

    tipLayout.setVisibility(GONE);

    // Mirrors the arrow horizontally for right-to-left layouts without changing its vertical
    // motion.
    if (DisplayUtils2.isLayoutRtl()) {
      arrowImage.setScaleX(-1);
    }

    // Set before any animator starts, so the intro set's end listener sees true and starts the
    // loops.
    attached = true;
    // Only end values are given, so the hand animates from its current scale and alpha to 80
    // percent and fully opaque, taking 300 ms after a 200 ms delay.
    handScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(handImage,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 0.80f),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.80f),
        PropertyValuesHolder.ofFloat(View.ALPHA, 1f)
    );
    handScaleAnimator.setStartDelay(200);
    handScaleAnimator.setDuration(300);

    // The 19 keyframes are spread evenly over 950 ms, about 52.8 ms apart. They start and end at
    // 0.80 to match the shrink's end value, and dip to 0.60 three times.
    float[] pulseImageScaleValues = new float[]{
        0.80f, 0.733f, 0.667f, 0.60f, 0.70f, 0.80f, 0.80f, 0.70f, 0.60f, 0.60f, 0.70f, 0.80f, 0.80f,
        0.70f, 0.60f, 0.60f, 0.70f, 0.80f, 0.80f
    };
    pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(handImage,
        PropertyValuesHolder.ofFloat(View.SCALE_X, pulseImageScaleValues),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, pulseImageScaleValues)
    );
    // The next run uses an 800 ms delay, which replaces the 150 ms delay of the first run.
    pulseAnimator.addListener(new SimpleAnimatorListener() {
      @Override public void onAnimationEnd(Animator animation) {
        if (attached) {
          pulseAnimator.setStartDelay(800);
          pulseAnimator.start();
        }
      }
    });
    pulseAnimator.setStartDelay(150);
    pulseAnimator.setDuration(950);

    // There are ten keyframes over 500 ms, 9 intervals of about 55.6 ms. Translation and alpha
    // stay at zero until about 167 ms, then the arrow slides down 20 dp while fading in.
    arrowFadeAnimator = ObjectAnimator.ofPropertyValuesHolder(arrowImage,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, scaleDpToPx(0, 0, 0, 0,
            5.43f,
            11.1f,
            15.3f,
            18.03f,
            19.53f,
            20.00f)),
        PropertyValuesHolder.ofFloat(View.ALPHA, 0, 0, 0, 0, 0.17f, 0.33f, 0.5f, 0.67f, .83f,
            1.0f)
    );
    arrowFadeAnimator.setDuration(500);

    // The bounce starts at 20 dp, where the fade-in left the arrow, and drops to 40 dp three
    // times.
    float[] bounceImageTransitionYValues = new float[]{
        20.00f,
        27.26f,
        40.00f,
        40.00f,
        27.26f,
        20.00f,
        20.00f,
        27.26f,
        40.00f,
        40.00f,
        27.26f,
        20.00f,
        20.00f,
        27.26f,
        40.00f,
        40.00f,
        27.26f,
        20.00f,
        20.00f,
    };
    // scaleDpToPx overwrites this array with pixel values before the animator receives it.
    bounceAnimator = ObjectAnimator.ofPropertyValuesHolder(arrowImage,
        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
            scaleDpToPx(bounceImageTransitionYValues))
    );

    bounceAnimator.addListener(new SimpleAnimatorListener() {
      @Override public void onAnimationEnd(Animator animation) {
        if (attached) {
          bounceAnimator.setStartDelay(800);
          bounceAnimator.start();
        }
      }
    });
    bounceAnimator.setStartDelay(150);
    bounceAnimator.setDuration(950);

    // The tip appears when the preference is true or absent.
    if (prefs.getBoolean("is_first_play", true)) {
      Typeface typeface =
          Typeface.createFromAsset(getContext().getAssets(), "fonts/MergeProLight-Bold.otf");
      tipText.setTypeface(typeface, Typeface.NORMAL);
      tipText.setTextColor(Color.BLACK);
      tipLayout.setVisibility(VISIBLE);
      // The bubble is made visible but transparent, so the enter animation fades it in instead of
      // popping it.
      tipLayout.setAlpha(0);

      tipEnterAnimator = ObjectAnimator.ofPropertyValuesHolder(tipLayout,
          PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DisplayUtils2.dpToPx(15)),
          PropertyValuesHolder.ofFloat(View.ALPHA, 1f)
      );
      tipEnterAnimator.setDuration(350);
      tipEnterAnimator.setInterpolator(new DecelerateInterpolator());
      // tipRepeatAnimator is assigned below and before tipEnterAnimator starts, so it is non-null
      // when this listener fires.
      tipEnterAnimator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          tipRepeatAnimator.start();
        }
      });

      // After the enter animation the bubble sits at 15 dp, so this bobs it between 15 dp and -5
      // dp, reversing every 900 ms.
      tipRepeatAnimator = ObjectAnimator.ofPropertyValuesHolder(tipLayout,
          PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DisplayUtils2.dpToPx(-5))
      );
      tipRepeatAnimator.setRepeatMode(ValueAnimator.REVERSE);
      tipRepeatAnimator.setRepeatCount(ValueAnimator.INFINITE);
      tipRepeatAnimator.setDuration(900);

      tipEnterAnimator.start();
    }

    // Both animations last 500 ms in total, so the set ends after 500 ms and then starts the two
    // loops.
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.addListener(new SimpleAnimatorListener() {
      @Override public void onAnimationEnd(Animator animation) {
        if (attached) {
          pulseAnimator.start();
          bounceAnimator.start();
        }
      }
    });
    animatorSet.play(handScaleAnimator).with(arrowFadeAnimator);
    animatorSet.start();
  }

  // Converts the given dp values to pixels in place.
  private static float[] scaleDpToPx(float... src) {
    for (int i = 0; i < src.length; i++) {
      src[i] = DisplayUtils2.dpToPx(src[i]);
    }
    return src;
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The flag is cleared before cancelling because cancel() calls onAnimationEnd. With the flag
    // false, the loop listeners do not restart.
    attached = false;
    if (handScaleAnimator != null && handScaleAnimator.isRunning()) {
      handScaleAnimator.cancel();
    }
    if (pulseAnimator != null && pulseAnimator.isRunning()) {
      pulseAnimator.cancel();
    }
    if (arrowFadeAnimator != null && arrowFadeAnimator.isRunning()) {
      arrowFadeAnimator.cancel();
    }
    if (bounceAnimator != null && bounceAnimator.isRunning()) {
      bounceAnimator.cancel();
    }
    if (tipEnterAnimator != null && tipEnterAnimator.isRunning()) {
      tipEnterAnimator.cancel();
    }
    if (tipRepeatAnimator != null && tipRepeatAnimator.isRunning()) {
      tipRepeatAnimator.cancel();
    }
  }
}
