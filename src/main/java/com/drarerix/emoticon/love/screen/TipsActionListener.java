/*
 * Click listener that calls tips.show with the stored Context, the tapped view and the FUN_FACTS
 * category; FunFactCard attaches it in bindTo.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

final class TipsActionListener implements View.OnClickListener {
    private final Context context;
    private final TipView tips;

    @Override
    public final void onClick(View view) {
        tips.show(context, view, TipTypes.TipCategory.FUN_FACTS);
    }

    TipsActionListener(TipView tipView, Context context) {
        this.tips = tipView;
        this.context = context;
    }
}
