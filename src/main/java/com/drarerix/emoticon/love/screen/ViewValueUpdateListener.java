package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Sets the width of the target view to the animated value.
 */
final class ViewValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final RevealFlashCard host;
  private final View target;

  ViewValueUpdateListener(RevealFlashCard revealFlashCard, View view) {
    host = revealFlashCard;
    target = view;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    RevealFlashCard.setWidth(target, (Integer) animator.getAnimatedValue());
  }
}
