/*
 * Runnable that plays the owning TenSecondChallengeTip's guide animation when run, and does
 * nothing while that animation is null.
 */
package com.drarerix.emoticon.love.screen;

final class CallbackTask implements Runnable {
    private final TenSecondChallengeTip owner;

    CallbackTask(TenSecondChallengeTip owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.guideAnimation != null) {
            owner.guideAnimation.playAnimation();
        }
    }
}
