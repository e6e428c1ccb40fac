package com.drarerix.emoticon.love.screen;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    private final PercentageProgressDialog dialog;

    CancelClickListener2(PercentageProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // cancel runs any cancel listener before dismissing the dialog.
        this.dialog.cancel();
    }
}
