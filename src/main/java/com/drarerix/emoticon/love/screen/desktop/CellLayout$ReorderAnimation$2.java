/*
 * On each repeat of a reorder animation, moves its start point to the origin, takes its start
 * scale from the layout's children scale and marks it reversed, which the per-frame update reads
 * to hold the position in mode 0.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class CellLayout$ReorderAnimation$2 extends AnimatorListenerAdapter
{
    final CellLayout.ReorderAnimation animation;

    CellLayout$ReorderAnimation$2(CellLayout.ReorderAnimation reorderAnimation)
    {
        super();
        animation = reorderAnimation;
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
        animation.initialX = 0.0F;
        animation.initialY = 0.0F;
        animation.initialScale = animation.layout.getChildrenScale();
        animation.reversed = true;
    }
}
