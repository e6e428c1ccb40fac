/*
 * Animator listener bound to a ThemeRateLayout that makes its panel visible as soon as the
 * attached animation starts; every other callback is inherited from SimpleAnimatorListener.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.animation.Animator;
import android.view.View;

import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;

public final class ThemeRateLayout$1
    extends SimpleAnimatorListener
{
    final ThemeRateLayout this$0;
    
    public ThemeRateLayout$1(ThemeRateLayout paramThemeRateLayout) {
        this.this$0 = paramThemeRateLayout;
    }
    
    public final void onAnimationStart(final Animator animation) {
        this.this$0.panel.setVisibility(View.VISIBLE);
    }
}
