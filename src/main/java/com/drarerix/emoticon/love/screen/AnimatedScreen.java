/*
 * Animates a popup screen in and out of its anchor view, adding scale, fade and an optional
 * circular reveal on top of ScreenAnimator. setupAnimators builds enter and exit ValueAnimators
 * that are reused across shows. Each startEnterAnimation or startExitAnimation wraps them in a new
 * AnimatorSet centred on the anchor's middle, adding a reveal when
 * FeatureFlags2.CIRCULAR_REVEAL_ENABLED is set. The animating flag pairs each exit with an earlier
 * enter, and idle is false only while a set is running. When the exit finishes, the content is
 * restored, the base exit runs, and a pending endAction fires once.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public final class AnimatedScreen extends ScreenAnimator
{
    /**
     * Cubic Bézier easing shared by the enter animator and the enter reveal, so both move in step.
     */
    private Interpolator interpolator;
    
    private ValueAnimator enterAnimator;
    private ValueAnimator exitAnimator;
    
    private Animator enterAnimatorSet;
    private Animator exitAnimatorSet;
    
    /**
     * Offset from the last setOffset call, used to turn the anchor centre from window coordinates
     * into coordinates local to the content.
     */
    private int offsetX, offsetY;
    private int revealX, revealY;
    
    /**
     * False while an enter or exit AnimatorSet is running; isIdle reports it to the base class.
     */
    boolean idle = true;
    /**
     * Runs once after the exit animation completes. startExitAnimation clears it first, so it must
     * be assigned after that call to take effect.
     */
    Runnable endAction;
    /**
     * True between an accepted enter and the next exit, so a repeated enter or an exit without an
     * enter is ignored.
     */
    private boolean animating;
    
    public AnimatedScreen(Context context, ViewGroup containerView)
    {
        super(context, containerView);
        
        interpolator = BezierInterpolators.create(0.38f, 0.11f, 0.23f, 1.01f);
    }
    
    @Override
    public void setupAnimators(View contentView)
    {
        super.setupAnimators(contentView);
        
        enterAnimator = ValueAnimator.ofFloat(0, 1);
        enterAnimator.setDuration(280);
        enterAnimator.setInterpolator(interpolator);
        enterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator anim)
            {
                // Scale grows from 0.2 to 1 while opacity goes from 0 to 1; at fraction 0.5 the
                // content is at scale 0.6 and alpha 0.5.
                final float scaleValue = 0.2f + 0.8f * anim.getAnimatedFraction();
                final float opacityValue = anim.getAnimatedFraction();
                
                content.setScaleX(scaleValue);
                content.setScaleY(scaleValue);
                content.setAlpha(opacityValue);
            }
        });
        
        exitAnimator = ValueAnimator.ofFloat(0, 1);
        exitAnimator.setDuration(180);
        exitAnimator.setInterpolator(Interpolators.EASE_IN);
        exitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator anim)
            {
                // Mirror of the enter update over a shorter 180 ms: at fraction 0.5 the scale is
                // 0.6 and alpha 0.5, ending at scale 0.2, fully transparent.
                final float scaleValue = 1 - 0.8f * anim.getAnimatedFraction();
                final float opacityValue = 1 - anim.getAnimatedFraction();
                
                content.setScaleX(scaleValue);
                content.setScaleY(scaleValue);
                content.setAlpha(opacityValue);
            }
        });
    }
    
    @Override
    public void show(View anchor, int displayOffsetX, int displayOffsetY)
    {
        // The anchor is stored before delegating, so startEnterAnimation, which reads it, already
        // has it if the base show starts the enter.
        this.anchor = anchor;
        
        super.show(anchor, displayOffsetX, displayOffsetY);
    }
    
    @Override
    protected void setOffset(int x, int y)
    {
        offsetX = x;
        offsetY = y;
        
        super.setOffset(x, y);
    }
    
    @Override
    protected void startEnterAnimation()
    {
        if (animating)
        {
            return;
        }
        animating = true;
        
        super.startEnterAnimation();
        
        List<Animator> animatorList = new ArrayList<>();
        
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int centerX = location[0] + anchor.getWidth() / 2;
        int centerY = location[1] + anchor.getHeight() / 2;
        
        // Anchor centre relative to the content. Example: anchor at (100,200) sized 40x20 has
        // centre (120,210); with offset (50,100) the reveal point is (70,110).
        revealX = centerX - offsetX;
        revealY = centerY - offsetY;
        
        if (FeatureFlags2.CIRCULAR_REVEAL_ENABLED)
        {
            // The end radius is the distance to the farthest content corner. For content 300x400
            // and reveal (70,110): x = max(70,230) = 230, y = max(110,290) = 290, radius about
            // 370.1.
            float endRadiusX = Math.max(Math.abs(revealX), Math.abs(revealX - content.getWidth()));
            float endRadiusY = Math.max(Math.abs(revealY), Math.abs(revealY - content.getHeight()));
            float endRadius = (float) Math.sqrt(endRadiusX * endRadiusX + endRadiusY * endRadiusY);
            
            Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal(
                    content,
                    revealX,
                    revealY,
                    0,
                    endRadius
            );
            circularRevealAnimator.setDuration(280);
            circularRevealAnimator.setInterpolator(interpolator);
            animatorList.add(circularRevealAnimator);
        }
        
        // Pivoting on the reveal point makes the scale grow out of the anchor's centre rather than
        // the content's middle.
        content.setPivotX(revealX);
        content.setPivotY(revealY);
        
        animatorList.add(enterAnimator);
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new SimpleAnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                idle = false;
            }
            
            @Override
            public void onAnimationEnd(Animator animation)
            {
                idle = true;
            }
        });
        // The reveal and the scale/fade run together for the same 280 ms with the same
        // interpolator.
        animatorSet.playTogether(animatorList);
        enterAnimatorSet = animatorSet;
        enterAnimatorSet.start();
    }
    
    @Override
    public void startExitAnimation()
    {
        if (!animating)
        {
            return;
        }
        animating = false;
        
        // When the container is not attached, there is nothing on screen to animate, so the base
        // exit runs at once.
        if (container.getParent() == null)
        {
            super.startExitAnimation();
        } else
        {
            endAction = null;
            
            List<Animator> animatorList = new ArrayList<>();
            
            int[] anchorPosition = new int[2];
            anchor.getLocationInWindow(anchorPosition);
            int[] contentPosition = new int[2];
            content.getLocationInWindow(contentPosition);
            
            int centerX = anchorPosition[0] + anchor.getWidth() / 2;
            int centerY = anchorPosition[1] + anchor.getHeight() / 2;
            
            // The exit measures the content's current window position rather than reusing the
            // stored offset, so it stays centred on the anchor even if the content moved.
            revealX = centerX - contentPosition[0];
            revealY = centerY - contentPosition[1];
            
            if (FeatureFlags2.CIRCULAR_REVEAL_ENABLED)
            {
                float endRadiusX = Math.max(Math.abs(revealX), Math.abs(revealX - content.getWidth()));
                float endRadiusY = Math.max(Math.abs(revealY), Math.abs(revealY - content.getHeight()));
                
                float endRadius = (float) Math.sqrt(endRadiusX * endRadiusX + endRadiusY * endRadiusY);
                Animator circularRevealAnimator = ViewAnimationUtils.createCircularReveal(
                        content,
                        revealX,
                        revealY,
                        endRadius,
                        0
                );
                circularRevealAnimator.setDuration(180);
                circularRevealAnimator.setInterpolator(Interpolators.EASE_IN);
                animatorList.add(circularRevealAnimator);
            }
            
            // Reversed reveal from full radius to 0 at the same point, paired with a shrink toward
            // that same pivot.
            content.setPivotX(revealX);
            content.setPivotY(revealY);
            
            animatorList.add(exitAnimator);
            
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new SimpleAnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    idle = false;
                }
                
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    idle = true;
                    
                    // Restores scale and alpha, which the exit left at 0.2 and 0, so a later show
                    // does not start from the shrunk, hidden state.
                    content.setScaleX(1.0f);
                    content.setScaleY(1.0f);
                    content.setAlpha(1.0f);
                    
                    // The anchor is cleared before the base exit runs; the next show supplies a
                    // new one.
                    AnimatedScreen.this.anchor = null;
                    AnimatedScreen.super.startExitAnimation();
                    
                    // endAction is cleared after it runs so it fires only for this exit.
                    if (endAction != null)
                    {
                        endAction.run();
                        endAction = null;
                    }
                }
            });
            animatorSet.playTogether(animatorList);
            exitAnimatorSet = animatorSet;
            exitAnimatorSet.start();
        }
    }
    
    @Override
    protected boolean isIdle()
    {
        return idle;
    }
}
