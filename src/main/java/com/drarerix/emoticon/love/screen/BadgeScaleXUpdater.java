/*
 * Animator update listener that copies each animated float onto the guide view's horizontal scale.
 * ShowBadgeTask drives it from 0 to 1, so the badge grows from zero width to full width.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

final class BadgeScaleXUpdater
        implements ValueAnimator.AnimatorUpdateListener
{
    private final EmojiActivity activity;

    BadgeScaleXUpdater(EmojiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        activity.guideView.setScaleX((Float) animation.getAnimatedValue());
    }
}
