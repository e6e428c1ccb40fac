/*
 * When run, shows a prepared lucky-draw result dialog through the host activity's
 * showDialogSafely. The layout's context must be a LuckyDrawActivity, because the cast throws
 * otherwise; both references are held until run.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.game.luckydraw.LuckyDrawActivity;
import com.drarerix.emoticon.love.screen.game.luckydraw.LuckyDrawLayout;

public final class ShowDialogRunnable implements Runnable {
    private final LuckyDrawLayout layout;
    private final LuckyDrawResultDialog dialog;

    @Override
    public final void run() {
        LuckyDrawLayout layout = this.layout;
        LuckyDrawResultDialog dialog = this.dialog;
        ((LuckyDrawActivity) layout.getContext()).showDialogSafely(dialog);
    }

    public ShowDialogRunnable(LuckyDrawLayout layout, LuckyDrawResultDialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }
}
