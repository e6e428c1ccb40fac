/*
 * Runnable that starts the shared fade-and-drift icon animation on the card's check icon when the
 * card's handler runs it.
 */
package com.drarerix.emoticon.love.screen;

final class AnimateSecondIconTask implements Runnable {
    private final ResultBatteryCard owner;

    @Override
    public final void run() {
        ResultBatteryCard.animateIcon(owner.checkIcon);
    }

    AnimateSecondIconTask(ResultBatteryCard owner) {
        this.owner = owner;
    }
}
