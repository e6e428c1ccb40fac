/*
 * Close-button handler for the game result dialog: it records "Close" as the dismiss source before
 * dismissing, so the close event that onDismiss logs carries that type.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
    private final GameResultDialog dialog;

    @Override
    public final void onClick(View view) {
        GameResultDialog fragment = dialog;
        fragment.dismissSource = "Close";
        fragment.dismissAllowingStateLoss();
    }

    CloseClickListener2(GameResultDialog fragment) {
        dialog = fragment;
    }
}
