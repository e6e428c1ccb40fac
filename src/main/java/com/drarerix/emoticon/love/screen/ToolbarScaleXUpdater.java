/*
 * Animator update listener that applies each animated float to the container's horizontal scale.
 * The (Float) cast requires a float animator, and ShowBadgeTask drives it from 0.85 to 1.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

final class ToolbarScaleXUpdater
        implements ValueAnimator.AnimatorUpdateListener
{
    private final EmojiActivity activity;

    ToolbarScaleXUpdater(EmojiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        activity.container.setScaleX((Float) animation.getAnimatedValue());
    }
}
