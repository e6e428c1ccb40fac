/*
 * Starts the view's idle animation unless the hosting activity is destroyed. On the first run it
 * creates that animator from 0.25 to 1.0, and later runs reuse it.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.horoscope.HoroscopeLottieAnimationView;

public final class HoroscopeStartRunnable implements Runnable {
  private final HoroscopeLottieAnimationView view;

  @Override
  public final void run() {
    HoroscopeLottieAnimationView view = this.view;
    if (!ActivityUtils.isDestroyed(ActivityUtils.getActivity(view.getContext()))) {
      if (view.idleAnimator == null) {
        view.idleAnimator = view.createAnimator(0.25F, 1.0F, true);
      }

      view.idleAnimator.start();
    }

  }

  public HoroscopeStartRunnable(HoroscopeLottieAnimationView view) {
    this.view = view;
  }

}
