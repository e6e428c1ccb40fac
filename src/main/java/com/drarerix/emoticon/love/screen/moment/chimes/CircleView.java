/*
 * Draws a small burst figure of six dots, six "bomb" circles and a center circle, reading every
 * position, radius and paint from a CircleModel created in the attribute-set constructor.
 * getCircleAnimations builds the timing that moves these values: a 500 ms main animator runs
 * alongside a step set that waits 280 ms and then plays a 100 ms and a 200 ms animator one after
 * the other. The animators are cached on the model, and the callbacks attached to them update its
 * fields. Color setters write straight to the model when it exists, or else hold the value in a
 * pending field.
 */
package com.drarerix.emoticon.love.screen.moment.chimes;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.AnimatorFactory;
import com.drarerix.emoticon.love.screen.CircleModel;
import com.drarerix.emoticon.love.screen.CircleModel$1;
import com.drarerix.emoticon.love.screen.CircleModel$2;
import com.drarerix.emoticon.love.screen.CircleModel$3;
import com.drarerix.emoticon.love.screen.CircleModel$4;
import com.drarerix.emoticon.love.screen.CircleModel$5;
import com.drarerix.emoticon.love.screen.CircleModel$6;
import com.drarerix.emoticon.love.screen.CircleModel$7;
import com.drarerix.emoticon.love.screen.DisplayUtils2;

public class CircleView extends View {

  /**
   * Null after the one-argument constructor, so every method here checks it before use.
   */
  private CircleModel model;
  /**
   * Holds a circle color set while the model was null; cleared once it is applied.
   */
  Integer pendingCirclePaintColor;
  Integer pendingBombPaintColor;

  public CircleView(Context context) {
    super(context);
  }

  public CircleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Sizes are given in dp and converted to pixels for the current display.
    model = new CircleModel(
        this, DisplayUtils2.dp(70), DisplayUtils2.dp(70),
        DisplayUtils2.dp(14), DisplayUtils2.dp(38));

    // Pending colors are applied only after the model exists and are then cleared, so each one is
    // used once.
    if (pendingCirclePaintColor != null) {
      model.setCirclePaint(pendingCirclePaintColor);
      pendingCirclePaintColor = null;
    }
    if (pendingBombPaintColor != null) {
      model.setBombPaint(pendingBombPaintColor);
      pendingBombPaintColor = null;
    }
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Without a model nothing is drawn.
    if (model == null) return;
    canvas.drawCircle(model.dotX1, model.dotY1, model.dotRadius, model.dotPaint); // Draw dots
    canvas.drawCircle(model.dotX2, model.dotY2, model.dotRadius, model.dotPaint);
    canvas.drawCircle(model.dotX3, model.dotY3, model.dotRadius, model.dotPaint);
    canvas.drawCircle(model.dotX4, model.dotY4, model.dotRadius, model.dotPaint);
    canvas.drawCircle(model.dotX5, model.dotY5, model.dotRadius, model.dotPaint);
    canvas.drawCircle(model.dotX6, model.dotY6, model.dotRadius, model.dotPaint);
    // Bombs are painted after the dots and the center is painted last, so where shapes overlap the
    // center stays on top.
    canvas.drawCircle(model.bombX1, model.bombY1, model.bombRadius, model.bombPaint); // Draw bombs
    canvas.drawCircle(model.bombX2, model.bombY2, model.bombRadius, model.bombPaint);
    canvas.drawCircle(model.bombX3, model.bombY3, model.bombRadius, model.bombPaint);
    canvas.drawCircle(model.bombX4, model.bombY4, model.bombRadius, model.bombPaint);
    canvas.drawCircle(model.bombX5, model.bombY5, model.bombRadius, model.bombPaint);
    canvas.drawCircle(model.bombX6, model.bombY6, model.bombRadius, model.bombPaint);
    canvas.drawCircle(
        model.centerX, model.centerY, model.centerRadius, model.centerPaint); // Draw center
  }

  /**
   * Returns null when there is no model. Each call returns a new set, but the three child
   * animators are created only once and reused. Their listeners are therefore attached once, and
   * only the set listener is added again on each call.
   */
  public AnimatorSet getCircleAnimations() {
    if (model == null) {
      return null;
    }
    // A set that is still running is ended first, so its child animators finish before they are
    // placed into the new set.
    if (model.animatorSet != null && model.animatorSet.isStarted()) {
      model.animatorSet.end();
    }
    model.animatorSet = new AnimatorSet();

    if (model.mainAnimator == null) {
      ValueAnimator animator = AnimatorFactory.ofFloat(0f, 1f);
      animator.setDuration(500);
      animator.addUpdateListener(new CircleModel$1(model));
      animator.addListener(new CircleModel$2(model));
      model.mainAnimator = animator;
    }
    ValueAnimator mainAnimator = model.mainAnimator;

    // The two step animators run one after another, after a short delay.
    AnimatorSet stepSet = new AnimatorSet();
    if (model.firstStepAnimator == null) {
      ValueAnimator animator = AnimatorFactory.ofFloat(0f, 1f);
      animator.setDuration(100);
      animator.addUpdateListener(new CircleModel$3(model));
      animator.addListener(new CircleModel$4(model));
      model.firstStepAnimator = animator;
    }
    ValueAnimator firstStepAnimator = model.firstStepAnimator;

    if (model.secondStepAnimator == null) {
      ValueAnimator animator = AnimatorFactory.ofFloat(0f, 1f);
      animator.setDuration(200);
      animator.addUpdateListener(new CircleModel$5(model));
      animator.addListener(new CircleModel$6(model));
      model.secondStepAnimator = animator;
    }
    ValueAnimator secondStepAnimator = model.secondStepAnimator;

    stepSet.playSequentially(firstStepAnimator, secondStepAnimator);
    // With the delay the step chain finishes at 280 + 100 + 200 = 580 ms. That is after the 500 ms
    // main animator, so the whole set lasts 580 ms.
    stepSet.setStartDelay(280);
    model.animatorSet.playTogether(mainAnimator, stepSet);
    model.animatorSet.addListener(new CircleModel$7(model));
    return model.animatorSet;
  }

  /**
   * May be called before the model exists. In that case the color waits in the pending field.
   */
  void setCirclePaintColor(int color) {
    if (model != null) {
      model.setCirclePaint(color);
    } else {
      pendingCirclePaintColor = color;
    }
  }

  void setBombPaintColor(int color) {
    if (model != null) {
      model.setBombPaint(color);
    } else {
      pendingBombPaintColor = color;
    }
  }
}
