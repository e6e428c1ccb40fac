/*
 * Runnable that starts the shared fade-and-drift icon animation on the card's ball icon when the
 * card's handler runs it.
 */
package com.drarerix.emoticon.love.screen;

final class AnimateFirstIconTask implements Runnable {
    private final ResultBatteryCard owner;

    @Override
    public final void run() {
        ResultBatteryCard.animateIcon(owner.ballIcon);
    }

    AnimateFirstIconTask(ResultBatteryCard owner) {
        this.owner = owner;
    }
}
