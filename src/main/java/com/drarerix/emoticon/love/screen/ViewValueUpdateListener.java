/*
 * Ties one view to an int animator: on every frame, the current Integer value and that view go to
 * the static WouldYouRatherCard.setWidth. Each animated view therefore needs its own listener
 * instance.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Sets the width of the target view to the animated value.
 */
final class ViewValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final WouldYouRatherCard host;
  private final View target;

  ViewValueUpdateListener(WouldYouRatherCard revealFlashCard, View view) {
    host = revealFlashCard;
    target = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    WouldYouRatherCard.setWidth(target, (Integer) animator.getAnimatedValue());
  }
}
