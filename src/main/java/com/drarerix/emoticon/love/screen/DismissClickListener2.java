/*
 * Dismisses the lucky-draw result dialog on click, allowing state loss so the call still goes
 * through after the activity has saved its state.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {

    private final LuckyDrawResultDialog dialog;

    @Override
    public final void onClick(View view) {
        dialog.dismissAllowingStateLoss();
    }

    DismissClickListener2(LuckyDrawResultDialog dialog) {
        this.dialog = dialog;
    }
}
