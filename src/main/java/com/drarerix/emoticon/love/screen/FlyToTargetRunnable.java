/*
 * Animates a target image so that it flies onto a source image. When run, it reads both views'
 * on-screen positions and measured sizes. It then translates and scales the target over 500 ms and
 * attaches a CollectionView$7 listener that receives the container. The offsets and scale come
 * from whatever the views hold at that moment, so this belongs after layout.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.lucky.view.CollectionView;
import com.drarerix.emoticon.love.screen.lucky.view.CollectionView$7;

public final class FlyToTargetRunnable implements Runnable {
    private final CollectionView collectionView;
    private final ImageView sourceIcon;
    private final ImageView targetIcon;
    private final ViewGroup container;

    @Override
    public final void run() {
        CollectionView collectionView = this.collectionView;
        ImageView source = this.sourceIcon;
        ImageView target = this.targetIcon;
        ViewGroup container = this.container;
        int[] sourceLocation = new int[2];
        source.getLocationOnScreen(sourceLocation);
        int sourceWidth = source.getMeasuredWidth();
        int sourceHeight = source.getMeasuredHeight();
        // Centers are taken in screen coordinates, so the two views may sit in different parents.
        int sourceCenterX = sourceLocation[0] + (source.getMeasuredWidth() / 2);
        int sourceCenterY = sourceLocation[1] + (source.getMeasuredHeight() / 2);
        int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);
        int targetWidth = target.getMeasuredWidth();
        int targetHeight = target.getMeasuredHeight();
        int targetCenterX = targetLocation[0] + (target.getMeasuredWidth() / 2);
        int targetCenterY = targetLocation[1] + (target.getMeasuredHeight() / 2);
        // Move the target onto the source's center and shrink it to fit the source's size
        float min = Math.min((1.0f * sourceHeight) / targetHeight, (sourceWidth * 1.0f) / targetWidth);
        // The offsets are set as absolute translation values, on the assumption that the target
        // starts untranslated. With the default center pivot, scaling keeps the centers aligned.
        // Example: source center (300, 800) and target center (500, 200) give translationX −200
        // and translationY 600.
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, sourceCenterY - targetCenterY);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, sourceCenterX - targetCenterX);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, min);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, translationY, translationX, scaleX, PropertyValuesHolder.ofFloat(View.SCALE_Y, min));
        animator.setDuration(500L);
        animator.addListener(new CollectionView$7(collectionView, container));
        animator.start();
    }

    public FlyToTargetRunnable(CollectionView collectionView, ImageView sourceIcon, ImageView targetIcon, ViewGroup container) {
        this.collectionView = collectionView;
        this.sourceIcon = sourceIcon;
        this.targetIcon = targetIcon;
        this.container = container;
    }
}
