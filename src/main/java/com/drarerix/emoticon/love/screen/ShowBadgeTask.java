/*
 * Runnable that starts three 200 ms animations together. The container scales from 0.85 to 1 in
 * width and from 0.9 to 1 in height, picking up where ShowPanelTask stops. At the same time the
 * guide view becomes visible and grows horizontally from zero. Each animator writes its values
 * through its own small update listener.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

public final class ShowBadgeTask
        implements Runnable
{
    private final EmojiActivity activity;

    public ShowBadgeTask(EmojiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // A pivot at the right edge makes the container widen leftward while its right side stays
        // fixed.
        activity.container.setPivotX(activity.container.getWidth());

        ValueAnimator toolbarScaleXVA = ValueAnimator.ofFloat(0.85F, 1.0F);
        toolbarScaleXVA.setDuration(200);
        toolbarScaleXVA.setInterpolator(BezierInterpolators.create(0.23f, 0f, 0.71f, 1f));
        toolbarScaleXVA.addUpdateListener(new ToolbarScaleXUpdater(activity));
        toolbarScaleXVA.start();

        ValueAnimator toolbarScaleYVA = ValueAnimator.ofFloat(0.9F, 1.0F);
        toolbarScaleYVA.setDuration(200);
        toolbarScaleYVA.setInterpolator(BezierInterpolators.create(0.45f, 0f, 0.66f, 2f));
        toolbarScaleYVA.addUpdateListener(new ToolbarScaleYUpdater(activity));
        toolbarScaleYVA.start();

        activity.guideView.setVisibility(View.VISIBLE);

        // These are set in the same call as the visibility change, before any frame draws. The
        // guide view therefore first appears at zero width and grows from its left edge.
        activity.guideView.setScaleX(0.0F);
        activity.guideView.setPivotX(0.0F);
        ValueAnimator badgeScaleXVA = ValueAnimator.ofFloat(0.0F, 1.0F);
        badgeScaleXVA.setDuration(200);
        badgeScaleXVA.setInterpolator(BezierInterpolators.create(0.6f, 1.8f));
        badgeScaleXVA.addUpdateListener(new BadgeScaleXUpdater(activity));
        badgeScaleXVA.start();
    }
}
