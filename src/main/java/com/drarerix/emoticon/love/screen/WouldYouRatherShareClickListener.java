/*
 * On a tap of the would-you-rather share control, calls show on the host TipView with the stored
 * context, the tapped view and the WOULD_YOU_RATHER category.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

final class WouldYouRatherShareClickListener implements View.OnClickListener {

    private final TipView host;
    private final Context context;

    WouldYouRatherShareClickListener(TipView host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.host.show(this.context, view, TipTypes.TipCategory.WOULD_YOU_RATHER);
    }
}
