/*
 * Runnable that shows the activity's container and animates it from collapsed to partly open over
 * 350 ms. Width scale goes from 0 to 0.85 and height scale from 0.7 to 0.9, each applied by its
 * own update listener.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.view.View;

import com.drarerix.emoticon.love.screen.emoji.EmojiActivity;

public final class ShowPanelTask
        implements Runnable
{
    private final EmojiActivity activity;

    public ShowPanelTask(EmojiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.container.setVisibility(View.VISIBLE);
        // The scales are set before the animators start so the first drawn frame already matches
        // their start values, 0 and 0.7.
        activity.container.setScaleX(0);
        activity.container.setScaleY(0.7F);
        activity.container.setPivotX(activity.container.getWidth());
        // With the pivot at the right edge and vertical middle, width grows leftward and height
        // grows evenly up and down. getHeight() / 2 uses integer division, so a height of 101
        // gives 50.
        activity.container.setPivotY(activity.container.getHeight() / 2);

        // The end values 0.85 and 0.9 match the start values ShowBadgeTask uses, so that task can
        // carry the growth on to 1.
        ValueAnimator scaleXVA = ValueAnimator.ofFloat(0, 0.85F);
        scaleXVA.setDuration(350);
        scaleXVA.setInterpolator(BezierInterpolators.create(0.7f, 2.02f, 0.57f, 1.0f));
        scaleXVA.addUpdateListener(new ShowScaleXUpdater(activity));
        scaleXVA.start();

        ValueAnimator scaleYVA = ValueAnimator.ofFloat(0.7F, 0.9F);
        scaleYVA.setDuration(350);
        scaleYVA.setInterpolator(BezierInterpolators.create(0.35f, 3.56f, 0.56f, 1));
        scaleYVA.addUpdateListener(new ShowScaleYUpdater(activity));
        scaleYVA.start();
    }
}
