/*
 * Per-frame update of a reorder animation that blends the view's translation and scale from their
 * initial to their final values using the animated fraction. With initialX 0, finalX 40 and a
 * fraction of 0.25, the X translation is 0.75*0 + 0.25*40 = 10.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.animation.ValueAnimator;

final class CellLayout$ReorderAnimation$1 implements ValueAnimator.AnimatorUpdateListener {
    final CellLayout.ReorderAnimation animation;

    CellLayout$ReorderAnimation$1(CellLayout.ReorderAnimation reorderAnimation)
    {
        animation = reorderAnimation;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        float f1 = ((Float)valueanimator.getAnimatedValue()).floatValue();
        float f;
        // In mode 0, once the animation has reversed, the position stays at its final value while
        // the scale keeps following the raw fraction.
        if(animation.mode == 0 && animation.reversed)
            f = 1.0F;
        else
            f = f1;
        float f2 = animation.finalX * f + (1.0F - f) * animation.initialX;
        f = animation.finalY * f + (1.0F - f) * animation.initialY;
        animation.view.setTranslationX(f2);
        animation.view.setTranslationY(f);
        f2 = animation.finalScale * f1 + (1.0F - f1) * animation.initialScale;
        animation.view.setScaleX(f2);
        animation.view.setScaleY(f2);
    }
}
