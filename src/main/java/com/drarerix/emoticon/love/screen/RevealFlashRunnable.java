/*
 * Runnable built through the create factory that calls flash on the given RevealFlashButton each
 * time it runs.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.view.RevealFlashButton;

final class RevealFlashRunnable implements Runnable{

    private final RevealFlashButton button;

    private RevealFlashRunnable(RevealFlashButton button) {
        this.button = button;
    }
    static Runnable create(RevealFlashButton revealFlashButton) {
        return new RevealFlashRunnable(revealFlashButton);
    }

    @Override
    public final void run() {
        button.flash();
    }
}
