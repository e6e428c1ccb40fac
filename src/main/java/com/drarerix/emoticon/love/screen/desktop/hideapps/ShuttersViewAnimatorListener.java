/*
 * Animator listener tied to one ShuttersView. When an animation ends it runs the view's end
 * callback. When an animation is cancelled it restores the shown shutter to opaque and the other
 * to transparent, as resetShutters does.
 */
package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.animation.Animator;

import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;

final class ShuttersViewAnimatorListener extends SimpleAnimatorListener {

    final ShuttersView owner;
    
    ShuttersViewAnimatorListener(ShuttersView owner) { this.owner = owner; }

    @Override
    public final void onAnimationEnd(Animator anim) {
        super.onAnimationEnd(anim);
        // Requires setOnAnimationEnd to have been called first; the callback is run without a null
        // check.
        owner.animationEndAction.run();
    }

    @Override
    public final void onAnimationCancel(Animator anim) {
        super.onAnimationCancel(anim);
        owner.visibleShutter.setAlpha(1.0F);
        owner.hiddenShutter.setAlpha(0.0F);
    }
}
