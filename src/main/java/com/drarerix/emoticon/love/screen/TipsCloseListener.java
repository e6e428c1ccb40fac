/*
 * Click listener that dismisses the TipView's popup when the view it is attached to is tapped.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

// 关闭弹层
final class TipsCloseListener implements View.OnClickListener {
    private final TipView tips;

    @Override
    public final void onClick(View view) {
        this.tips.popup.dismiss();
    }

    TipsCloseListener(TipView tipView) {
        this.tips = tipView;
    }
}
