package com.drarerix.emoticon.love.screen;

final class CallbackTask implements Runnable {
    private final GuideCallback owner;

    CallbackTask(GuideCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Does nothing when the tip has no guide animation.
        if (owner.tip.guideAnimation != null) {
            owner.tip.guideAnimation.playAnimation();
        }
    }
}
